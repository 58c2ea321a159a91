package app.editor.timeline

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils

data class MusicEntity(val musicId: Int = 0,
                       val name: String? = null,
                       val size: Long = 0,
                       val uri: String? = null,
                       val srcPath: String? = null,
                       val dstPath: String? = null,
                       val musicDuration: Int = 0,
                       val trimStartTime: Int = 0,
                       val trimEndTime: Int = 0,
                       val gVideoStartTime: Int= 0, //ms 在全局时间线上的start time
                       val gVideoEndTime: Int = 0, //ms 在全局时间线上的end time
                       val loop: Boolean = false,
                       val loopTimes: Int = 0,
                       val volume: Int = 100,
                       val kMusicFadeInDurationMs: Int = 1000,
                       val kMusicFadeOutDurationMs: Int = 1000,
                       val format: String? = "mp3",
                       val bitrate: Int = 0,
                       val speed: Float = 1.0f,
                       var rectFPos: RectF = RectF(),
                       val isSelected: Boolean = false,
                       val isDelete: Boolean = false,
                       val overlapTimeMs: Int = 0,
                       val isOriginEntity: Boolean = false
) : Parcelable {

    fun formatTimeRange() : String {
        // Integer division drops the sub-second part, so 61999 ms prints as 01:01.
        val s = DateUtils.formatElapsedTime((gVideoStartTime / 1000).toLong())
        val e = DateUtils.formatElapsedTime((gVideoEndTime / 1000).toLong())

        // A null name is appended as the text "null".
        return StringBuilder().append(name).append(" gVS:").append(s).append(" gE:").append(e).toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(musicId)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeString(uri)
        parcel.writeString(srcPath)
        parcel.writeString(dstPath)
        parcel.writeInt(musicDuration)
        parcel.writeInt(trimStartTime)
        parcel.writeInt(trimEndTime)
        parcel.writeInt(gVideoStartTime)
        parcel.writeInt(gVideoEndTime)
        // Booleans travel as one byte, 1 or 0; createFromParcel treats any nonzero byte as true.
        parcel.writeByte(if (loop) 1 else 0)
        parcel.writeInt(loopTimes)
        parcel.writeInt(volume)
        parcel.writeInt(kMusicFadeInDurationMs)
        parcel.writeInt(kMusicFadeOutDurationMs)
        parcel.writeString(format)
        // bitrate is written with writeValue, which adds a type tag, so it must be read back with
        // readValue and cast, not readInt.
        parcel.writeValue(bitrate)
        parcel.writeFloat(speed)
        // The !! on read assumes a RectF was always written; rectFPos is non-null, so this holds
        // for parcels produced here.
        parcel.writeParcelable(rectFPos, flags)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isDelete) 1 else 0)
        parcel.writeInt(overlapTimeMs)
        parcel.writeByte(if (isOriginEntity) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicEntity> {
        override fun createFromParcel(parcel: Parcel): MusicEntity {
            // Arguments must be read in exactly the order writeToParcel writes them; reordering
            // either side silently shifts every later field.
            return MusicEntity(
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int,
                parcel.readFloat(),
                parcel.readParcelable(RectF::class.java.classLoader)!!,
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte()
            )
        }

        /**
         * Required by Parcelable.Creator; slots start null and are filled by the framework.
         */
        override fun newArray(size: Int): Array<MusicEntity?> {
            return arrayOfNulls(size)
        }
    }
}
