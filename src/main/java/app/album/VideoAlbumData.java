/*
 * Holds an album name together with a list of VideoFileData entries, and lets the pair be sent
 * through an Android Parcel. writeToParcel writes the name first and then the typed list. The
 * nested creator reads them back in that same order and rebuilds each element with
 * VideoFileData.CREATOR, so the two methods must change together. equals and hashCode compare both
 * fields by value, and either field may be null.
 */
package app.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoAlbumData implements Parcelable {
    /**
     * The Parcelable machinery looks up this static CREATOR field. The creator's constructor
     * ignores its marker argument, so null is passed.
     */
    public static final VideoAlbumData.VideoAlbumDataCreator CREATOR = new VideoAlbumData.VideoAlbumDataCreator((DefaultConstructorMarker)null);
    public String albumName;
    public ArrayList<VideoFileData> videoFileDatas;

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoAlbumData)) {
            return false;
        } else {
            VideoAlbumData that = (VideoAlbumData)other;
            if (!Intrinsics.areEqual(this.albumName, that.albumName)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.videoFileDatas, that.videoFileDatas);
            }
        }
    }

    public int hashCode() {
        String name = this.albumName;
        // Example: a name hashing to 7 and a list hashing to 2 give 7 * 31 + 2 = 219. A null field
        // contributes 0.
        int result = (name != null ? name.hashCode() : 0) * 31;
        ArrayList<VideoFileData> files = this.videoFileDatas;
        return result + (files != null ? files.hashCode() : 0);
    }

    public String toString() {
        return "VideoAlbumData(albumName=" + this.albumName + ", videoFileDatas=" + this.videoFileDatas + ')';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.albumName);
        parcel.writeTypedList(this.videoFileDatas);
    }

    public VideoAlbumData(String albumName, ArrayList<VideoFileData> videoFileDatas) {
        super();
        this.albumName = albumName;
        this.videoFileDatas = videoFileDatas;
    }

    public static final class VideoAlbumDataCreator implements Creator {
        public VideoAlbumDataCreator(DefaultConstructorMarker constructorMarker) {
        }

        public VideoAlbumData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String albumName = parcel.readString();
            // Reads the list written by writeTypedList. A null list written on the sending side
            // comes back as null.
            ArrayList<VideoFileData> videoFileDatas = parcel.createTypedArrayList((Creator)VideoFileData.CREATOR);
            return new VideoAlbumData(albumName, videoFileDatas);
        }

        public VideoAlbumData[] newArray(int size) {
            return new VideoAlbumData[size];
        }
    }
}
