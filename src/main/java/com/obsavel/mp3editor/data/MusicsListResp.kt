/*
 * Holds a response page of music items with a return code, a message, a next-start id, a list size
 * and two URL strings, and implements Parcelable so it can travel between Android components. The
 * Parcel constructor and writeToParcel must agree on field order.
 */
package com.obsavel.mp3editor.data

import android.os.Parcel
import android.os.Parcelable

data class MusicsListResp(
    var retCode: Int = 0,
    var retMsg: String? = null,
    var nextStartId: Int? = null,
    var materiallistSize: Int = 0,
    var resource_url: String? = null,
    var interface_url: String? = null,
    var materiallist: ArrayList<MusicInfoEntity>,
    var typeId:String?=""
):Parcelable{
    /**
     * typeId is not read from the parcel and is always set to null here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        TODO("materiallist"),
        null
    ) {
    }

    /**
     * The Parcel constructor expects this order when reading back: retCode, retMsg, nextStartId,
     * materiallistSize, resource_url, interface_url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(retCode)
        parcel.writeString(retMsg)
        parcel.writeValue(nextStartId)
        parcel.writeInt(materiallistSize)
        parcel.writeString(resource_url)
        parcel.writeString(interface_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicsListResp> {
        override fun createFromParcel(parcel: Parcel): MusicsListResp {
            return MusicsListResp(parcel)
        }

        override fun newArray(size: Int): Array<MusicsListResp?> {
            return arrayOfNulls(size)
        }
    }

}
