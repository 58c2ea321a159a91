/*
 * Value class for one point on a timeline: a time, two heights, a beat flag and a time text. The
 * six-argument constructor takes a mask whose bits select default values. equals and hashCode both
 * cover all five fields, and toString lists them by name.
 */
package app.editor.timeline;

import kotlin.jvm.internal.Intrinsics;

public final class TimePoint {

    public int originalHeight;

    public long time;

    public boolean isBeatPoint;

    public int height;

    public String timeStr;

    public TimePoint() {
        // 31 sets bits 1, 2, 4, 8 and 16, so every field gets its default: zero heights, time 0,
        // no beat flag and a null time text.
        this(0, 0L, false, 0, null, 31);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public TimePoint(int originalHeight, long time, boolean isBeatPoint, int height, String timeStr, int defaultsMask) {
        // For example, mask 2 keeps the given originalHeight, height and isBeatPoint but sets time
        // to 0.
        int heightValue = (defaultsMask & 1) != 0 ? 0 : originalHeight;
        time = (defaultsMask & 2) != 0 ? 0 : time;
        isBeatPoint = (defaultsMask & 4) != 0 ? false : isBeatPoint;
        height = (defaultsMask & 8) != 0 ? 0 : height;
        this.originalHeight = heightValue;
        this.time = time;
        this.isBeatPoint = isBeatPoint;
        this.height = height;
        // The time text always starts out empty.
        this.timeStr = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimePoint)) {
            return false;
        }
        TimePoint timePoint = (TimePoint) obj;
        if (this.originalHeight != timePoint.originalHeight) {
            return false;
        }
        if (this.time != timePoint.time) {
            return false;
        }
        if (this.isBeatPoint != timePoint.isBeatPoint) {
            return false;
        }
        if (this.height != timePoint.height) {
            return false;
        }
        // areEqual treats two null timeStr values as equal.
        return Intrinsics.areEqual(this.timeStr, timePoint.timeStr);
    }

    @Override
    public int hashCode() {
        int hash = this.originalHeight * 31;
        long time = this.time;
        // Each field is folded in with a factor of 31, in the same order that equals checks them.
        // The long time is reduced to an int by XOR-ing its upper and lower halves.
        int hashWithFlag = (((hash + ((int) (time ^ (time >>> 32)))) * 31) + (this.isBeatPoint ? 1 : 0)) * 31;
        int hashWithHeight = (this.height + hashWithFlag) * 31;
        String timeStr = this.timeStr;
        return hashWithHeight + (timeStr == null ? 0 : timeStr.hashCode());
    }

    @Override
    public String toString() {
        // A default point prints as "originalHeight:0 time:0 isBeatPoint:false height:0
        // timeStr:null".
        StringBuilder builder = new StringBuilder("originalHeight:");
        builder.append(this.originalHeight);
        builder.append(" time:");
        builder.append(this.time);
        builder.append(" isBeatPoint:");
        builder.append(this.isBeatPoint);
        builder.append(" height:");
        builder.append(this.height);
        builder.append(" timeStr:");
        builder.append(this.timeStr);
        return builder.toString();
    }
}
