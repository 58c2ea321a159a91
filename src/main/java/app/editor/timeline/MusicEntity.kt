/*
 * Holds one music clip's source, trim window, placement on the global timeline, loop, volume, fade
 * and on-screen rectangle, and flattens it to and from an Android Parcel. writeToParcel and
 * createFromParcel must handle fields in exactly the same order and with matching read/write
 * types, or every later field is misread.
 */
package app.editor.timeline

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils

/**
 * All fields are mutable, and copy() shares the same RectF instance with the source object.
 */
data class MusicEntity(@JvmField var musicId: Int = 0,
                       @JvmField var name: String? = null,
                       @JvmField var size: Long = 0,
                       @JvmField var uri: String? = null,
                       @JvmField var srcPath: String? = null,
                       @JvmField var dstPath: String? = null,
                       @JvmField var musicDuration: Int = 0,
                       @JvmField var trimStartTime: Int = 0,
                       @JvmField var trimEndTime: Int = 0,
                       @JvmField var gVideoStartTime: Int= 0, //ms 在全局时间线上的start time
                       @JvmField var gVideoEndTime: Int = 0, //ms 在全局时间线上的end time
                       @JvmField var loop: Boolean = false,
                       @JvmField var loopTimes: Int = 0,
                       @JvmField var volume: Int = 100,
                       @JvmField var kMusicFadeInDurationMs: Int = 1000,
                       @JvmField var kMusicFadeOutDurationMs: Int = 1000,
                       @JvmField var format: String? = "mp3",
                       @JvmField var bitrate: Int = 0,
                       @JvmField var speed: Float = 1.0f,
                       @JvmField var rectFPos: RectF = RectF(),
                       @JvmField var isSelected: Boolean = false,
                       @JvmField var isDelete: Boolean = false,
                       @JvmField var overlapTimeMs: Int = 0,
                       @JvmField var isOriginEntity: Boolean = false
) : Parcelable {

    fun formatTimeRange() : String {
        // Integer division truncates to whole seconds, e.g. 61500 ms becomes 61 and formats as
        // "01:01".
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
        // Booleans take one byte each: 1 or 0 here, and any nonzero byte reads back as true.
        parcel.writeByte(if (loop) 1 else 0)
        parcel.writeInt(loopTimes)
        parcel.writeInt(volume)
        parcel.writeInt(kMusicFadeInDurationMs)
        parcel.writeInt(kMusicFadeOutDurationMs)
        parcel.writeString(format)
        // writeValue stores a type tag before the number, unlike writeInt, so the reader must use
        // readValue and cast back to Int.
        parcel.writeValue(bitrate)
        parcel.writeFloat(speed)
        // rectFPos is non-null, so a RectF is always written, which lets the reader assert
        // non-null.
        parcel.writeParcelable(rectFPos, flags)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isDelete) 1 else 0)
        parcel.writeInt(overlapTimeMs)
        parcel.writeByte(if (isOriginEntity) 1 else 0)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes the static field that Parcelable lookup expects.
    companion object CREATOR : Parcelable.Creator<MusicEntity> {
        override fun createFromParcel(parcel: Parcel): MusicEntity {
            // Arguments follow constructor order, which matches the write order above one for one.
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
         * Used when an array of MusicEntity is unparceled; slots start null until filled.
         */
        override fun newArray(size: Int): Array<MusicEntity?> {
            return arrayOfNulls(size)
        }
    }
}
