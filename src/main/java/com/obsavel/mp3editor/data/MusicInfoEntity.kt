package com.obsavel.mp3editor.data

/**
 * One online track of a music or ringtone list, as the server sends it in
 * MusicsListResp.materiallist and as the download and collection lists keep it in prefs (Gson).
 */
data class MusicInfoEntity(
    var id: Int = 0,
    var material_name: String? = null,
    var material_icon: String? = null,
    var material_pic: String? = null,
    var material_timeLength: String? = null,
    var down_zip_url: String? = null,
    var is_pro: Int? = 0
)
