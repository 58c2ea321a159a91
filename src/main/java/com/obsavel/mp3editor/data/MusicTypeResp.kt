/*
 * Holds a response listing music categories, with a return code, a message and a next-start id,
 * and implements Parcelable so it can be passed between Android components.
 */
package com.obsavel.mp3editor.data

import android.os.Parcel
import android.os.Parcelable

data class MusicTypeResp(
    var retCode: Int = 0,
    var retMsg: String? = null,
    var nextStartId:Int? = null,
    var musicTypelist: ArrayList<MusicTypeEntity>
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        TODO("musicTypelist")
    ) {
    }

    /**
     * Writes retCode, retMsg and nextStartId in the same order the Parcel constructor reads them,
     * and nextStartId goes through writeValue so a null is kept.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(retCode)
        parcel.writeString(retMsg)
        parcel.writeValue(nextStartId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicTypeResp> {
        override fun createFromParcel(parcel: Parcel): MusicTypeResp {
            return MusicTypeResp(parcel)
        }

        override fun newArray(size: Int): Array<MusicTypeResp?> {
            return arrayOfNulls(size)
        }
    }

}
