/*
 * Describes one video file as a value object that can be sent through a Parcel: album, date,
 * names, paths, content Uri, MIME type, size, duration and timestamp. writeToParcel and the nested
 * creator must keep the same order. That order is album, date, fileName, iconPath, path, uri and
 * mimeType, then the longs size, duration and timestamp. equals and hashCode cover all ten fields,
 * so two instances match only when every field matches. The no-argument constructor gives an
 * instance with all references null and all numbers zero.
 */
package app.album;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoFileData implements Parcelable {

    public String album;
    public Uri uri;
    public String date;
    public String fileName;
    public String path;
    public String iconPath;
    public String mimeType;
    public long size;
    public long duration;
    public long timestamp;

    public int describeContents() {
        return 0;
    }

    /**
     * Compares references first, then each field in parcel order. Intrinsics.areEqual treats two
     * nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoFileData)) {
            return false;
        } else {
            VideoFileData that = (VideoFileData)other;
            if (!Intrinsics.areEqual(this.album, that.album)) {
                return false;
            } else if (!Intrinsics.areEqual(this.date, that.date)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileName, that.fileName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.iconPath, that.iconPath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.path, that.path)) {
                return false;
            } else if (!Intrinsics.areEqual(this.uri, that.uri)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mimeType, that.mimeType)) {
                return false;
            } else if (this.size != that.size) {
                return false;
            } else if (this.duration != that.duration) {
                return false;
            } else {
                return this.timestamp == that.timestamp;
            }
        }
    }

    /**
     * Builds the hash with a 31 multiplier over the fields in equals order, and a null reference
     * adds 0. Each long is folded to an int by XORing its high 32 bits into its low bits. For
     * example, size 0x100000002 gives 1 ^ 2 = 3.
     */
    public int hashCode() {
        String text = this.album;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.date;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.fileName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.iconPath;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.path;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Uri uri = this.uri;
        result = (result + (uri != null ? uri.hashCode() : 0)) * 31;
        text = this.mimeType;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        result = (result + (int) (this.size ^ this.size >>> 32)) * 31;
        result = (result + (int) (this.duration ^ this.duration >>> 32)) * 31;
        return result + (int) (this.timestamp ^ this.timestamp >>> 32);
    }

    /**
     * Leaves out timestamp, so two instances that differ only in timestamp print the same text.
     */
    public String toString() {
        return " album: " + this.album + " file: " + this.fileName + " path: " + this.path + " date: " + this.date + " duration:" + this.duration + " size:" + this.size + " type:" + this.mimeType + " icon:" + this.iconPath + " uri:" + this.uri;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.album);
        parcel.writeString(this.date);
        parcel.writeString(this.fileName);
        parcel.writeString(this.iconPath);
        parcel.writeString(this.path);
        // The Uri goes through writeParcelable so a null Uri is allowed. The incoming flags are
        // passed on unchanged.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeString(this.mimeType);
        parcel.writeLong(this.size);
        parcel.writeLong(this.duration);
        parcel.writeLong(this.timestamp);
    }

    /**
     * The parameter order matches the parcel order, not the order the fields are declared in.
     */
    public VideoFileData(String album, String date, String fileName, String iconPath, String path, Uri uri, String mimeType, long size, long duration, long timestamp) {
        super();
        this.album = album;
        this.date = date;
        this.fileName = fileName;
        this.iconPath = iconPath;
        this.path = path;
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    // Default-argument constructor: the strings and uri are left null, and mask bits 0x80, 0x100 and 0x200 zero size, duration and timestamp
    public VideoFileData(String album, String date, String fileName, String iconPath, String path, Uri uri, String mimeType, long size, long duration, long timestamp, int mask) {
        this(null, null, null, null, null, null, null, (mask & 128) != 0 ? 0L : size,
                (mask & 256) != 0 ? 0L : duration, (mask & 512) == 0 ? timestamp : 0L);
    }

    /**
     * Mask 1023 has all ten low bits set, so bits 0x80, 0x100 and 0x200 are on and size, duration
     * and timestamp all become 0.
     */
    public VideoFileData() {
        this((String)null, (String)null, (String)null, (String)null, (String)null, (Uri)null, (String)null, 0L, 0L, 0L, 1023);
    }

    public static final class VideoFileDataCreator implements Creator {
        public VideoFileDataCreator(DefaultConstructorMarker constructorMarker) {
        }

        public VideoFileData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String album = parcel.readString();
            String date = parcel.readString();
            String fileName = parcel.readString();
            String iconPath = parcel.readString();
            String path = parcel.readString();
            // Passes Uri's class loader so readParcelable can find the Uri creator. The result is
            // cast back to Uri when the object is built.
            Parcelable uri = parcel.readParcelable(Uri.class.getClassLoader());
            String mimeType = parcel.readString();
            long size = parcel.readLong();
            long duration = parcel.readLong();
            long timestamp = parcel.readLong();
            return new VideoFileData(album, date, fileName, iconPath, path, (Uri)uri, mimeType, size, duration, timestamp);
        }

        public VideoFileData[] newArray(int size) {
            return new VideoFileData[size];
        }
    }

    /**
     * Declared after the nested class, but this is still the static field that the Parcelable
     * machinery and VideoAlbumData's creator use.
     */
    public static final VideoFileDataCreator CREATOR = new VideoFileDataCreator((DefaultConstructorMarker) null);
}
