/*
 * Holds one audiosDataTable row as public mutable fields: ItemDaoImpl builds these from cursor
 * rows and binds their fields back into its statements. Equality and hashing cover all eleven
 * fields. Parcelable support writes and reads the fields in one fixed order so an item can cross a
 * Parcel. Boxed and String fields may be null; rowId and exportType are primitives.
 */
package app.audio.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemData implements Parcelable {
    /**
     * Parcelable requires this public static field named CREATOR; its createFromParcel reverses
     * writeToParcel.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * ItemDaoImpl inserts a rowId of 0 as NULL so the database assigns one, and matches deletes
     * and updates on this value.
     */
    public int rowId;
    /**
     * Boxed types let each of these columns hold null, which the DAO binds as SQL NULL.
     */
    public Integer resId;
    public String name;
    public String format;
    public Long size;
    public String path;
    public String uri;
    public String url;
    public Long createDate;
    public Long duration;
    public int exportType;

    /**
     * Each argument is stored unchanged, with no checks; the argument rowid fills the field rowId.
     */
    public ItemData(int rowid, Integer resId, String name, String format, Long size, String path, String uri, String url, Long createDate, Long duration, int exportType) {
        this.rowId = rowid;
        this.resId = resId;
        this.name = name;
        this.format = format;
        this.size = size;
        this.path = path;
        this.uri = uri;
        this.url = url;
        this.createDate = createDate;
        this.duration = duration;
        this.exportType = exportType;
    }

    public static final class Creator implements android.os.Parcelable.Creator<ItemData> {
        public Creator() {
        }

        @Override
        public ItemData createFromParcel(Parcel parcel) {
            // Reads must follow writeToParcel exactly: int, value, two strings, value, three
            // strings, two values, int; shifting any one read misaligns every later field.
            int rowIdValue = parcel.readInt();
            // readValue gives back what writeValue stored; anything that is not an Integer,
            // including a written null, becomes null.
            Object value = parcel.readValue(Integer.TYPE.getClassLoader());
            Integer resIdValue;
            if (value instanceof Integer) {
                resIdValue = (Integer) value;
            } else {
                resIdValue = null;
            }

            String nameValue = parcel.readString();
            String formatValue = parcel.readString();
            value = parcel.readValue(Long.TYPE.getClassLoader());
            Long sizeValue;
            if (value instanceof Long) {
                sizeValue = (Long) value;
            } else {
                sizeValue = null;
            }

            String pathValue = parcel.readString();
            String uriValue = parcel.readString();
            String urlValue = parcel.readString();
            value = parcel.readValue(Long.TYPE.getClassLoader());
            Long createDateValue;
            if (value instanceof Long) {
                createDateValue = (Long) value;
            } else {
                createDateValue = null;
            }

            value = parcel.readValue(Long.TYPE.getClassLoader());
            Long durationValue;
            if (value instanceof Long) {
                durationValue = (Long) value;
            } else {
                durationValue = null;
            }

            // Java evaluates arguments left to right, so readInt for exportType runs last, after
            // duration, matching the write order.
            return new ItemData(rowIdValue, resIdValue, nameValue, formatValue, sizeValue, pathValue, uriValue, urlValue, createDateValue, durationValue, parcel.readInt());
        }

        @Override
        public ItemData[]  newArray(int size) {
            // The new array holds only nulls until createFromParcel fills it.
            return new ItemData[size];
        }

    }

    /**
     * The same reference is equal; anything that is not an ItemData, including null, is not;
     * otherwise fields are compared one by one, with areEqual treating two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemData) {
                ItemData otherItem = (ItemData) other;
                if (this.rowId != otherItem.rowId) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.resId, otherItem.resId)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, otherItem.name)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.format, otherItem.format)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.size, otherItem.size)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.path, otherItem.path)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uri, otherItem.uri)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, otherItem.url)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.createDate, otherItem.createDate)) {
                    return false;
                }

                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.duration, otherItem.duration)) {
                    return false;
                }

                if (this.exportType != otherItem.exportType) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, and every field used by equals is hashed here, so equal
        // items always share a hash.
        Integer resIdValue = this.resId;
        int resIdHash;
        if (resIdValue != null) {
            resIdHash = resIdValue.hashCode();
        } else {
            resIdHash = 0;
        }

        String text = this.name;
        int nameHash;
        if (text != null) {
            nameHash = text.hashCode();
        } else {
            nameHash = 0;
        }

        text = this.format;
        int formatHash;
        if (text != null) {
            formatHash = text.hashCode();
        } else {
            formatHash = 0;
        }

        Long number = this.size;
        int sizeHash = 0;
        if (number != null) {
            sizeHash = number.hashCode();
        }

        text = this.path;
        int pathHash;
        if (text != null) {
            pathHash = text.hashCode();
        } else {
            pathHash = 0;
        }
        text = this.uri;
        int uriHash;
        if (text != null) {
            uriHash = text.hashCode();
        } else {
            uriHash = 0;
        }

        text = this.url;
        int urlHash;
        if (text != null) {
            urlHash = text.hashCode();
        } else {
            urlHash = 0;
        }

        number = this.createDate;
        int createDateHash;
        if (number != null) {
            createDateHash = number.hashCode();
        } else {
            createDateHash = 0;
        }

        number = this.duration;
        int durationHash;
        if (number != null) {
            durationHash = number.hashCode();
        } else {
            durationHash = 0;
        }

        // Each step multiplies the running value by 31 and adds the next field's hash, with int
        // overflow wrapping; two items differing only in exportType, 1 against 2, get hashes
        // exactly 1 apart.
        int result = this.rowId * 31 + resIdHash;
        result = result * 31 + nameHash;
        result = result * 31 + formatHash;
        result = result * 31 + sizeHash;
        result = result * 31 + pathHash;
        result = result * 31 + uriHash;
        result = result * 31 + urlHash;
        result = result * 31 + createDateHash;
        result = result * 31 + durationHash;
        return result * 31 + this.exportType;
    }

    @Override
    public String toString() {
        return (new StringBuilder())
                .append("ItemData(rowid=")
                .append(this.rowId)
                .append(", resId=")
                .append(this.resId)
                .append(", name=")
                .append(this.name)
                .append(", format=")
                .append(this.format)
                .append(", size=")
                .append(this.size)
                .append(", path=")
                .append(this.path)
                .append(", uri=")
                .append(this.uri)
                .append(", url=")
                .append(this.url)
                .append(", createDate=")
                .append(this.createDate)
                .append(", duration=")
                .append(this.duration)
                .append(", exportType=")
                .append(this.exportType)
                .append(')')
                .toString();
    }

    /**
     * 0 means the written parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue stores a type tag with each boxed field so null survives the round trip, and
        // writeString accepts null strings; createFromParcel depends on this exact order.
        parcel.writeInt(this.rowId);
        parcel.writeValue(this.resId);
        parcel.writeString(this.name);
        parcel.writeString(this.format);
        parcel.writeValue(this.size);
        parcel.writeString(this.path);
        parcel.writeString(this.uri);
        parcel.writeString(this.url);
        parcel.writeValue(this.createDate);
        parcel.writeValue(this.duration);
        parcel.writeInt(this.exportType);
    }
}
