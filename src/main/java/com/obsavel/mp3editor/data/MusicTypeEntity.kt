/*
 * Carries one music category record and lets Android pass it between components through a Parcel.
 * The secondary constructor reads fields back in exactly the order writeToParcel writes them, and
 * CREATOR is the entry point the framework calls to rebuild instances.
 */
package com.obsavel.mp3editor.data

import android.os.Parcel
import android.os.Parcelable

data class MusicTypeEntity(
    var id: Int = 0,
    var music_count:Int? = null,
    var des: String? = null,
    var name: String? = null,
    var icon_url: String? = null,
    var ver_code: Int? = null,
    var music_type:Int? = null,
    var is_pro:Int? = 0
) : Parcelable {
    /**
     * Nullable Ints are read with readValue so that a written null comes back as null rather than
     * 0, and the read order must match writeToParcel field for field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    /**
     * id uses writeInt because it is non-null, while the nullable Int fields use writeValue, which
     * stores a type tag with the value so that null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeValue(music_count)
        parcel.writeString(des)
        parcel.writeString(name)
        parcel.writeString(icon_url)
        parcel.writeValue(ver_code)
        parcel.writeValue(music_type)
        parcel.writeValue(is_pro)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicTypeEntity> {
        override fun createFromParcel(parcel: Parcel): MusicTypeEntity {
            return MusicTypeEntity(parcel)
        }

        override fun newArray(size: Int): Array<MusicTypeEntity?> {
            return arrayOfNulls(size)
        }
    }

}
