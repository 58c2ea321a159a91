/*
 * Gives named access to the integer array of media properties returned by native code. Each
 * constant is an index into that array. With a null array, duration returns -1 and every other
 * accessor returns 0. A non-null array shorter than the index being read makes the accessor throw.
 */
package hl.productor.ffmpeg;

public class AVParameterHelper
{
    public static final int kMI_PROPERTY_ACODECID = 5;
    /**
     * This is the array length the indices assume. The codec-id indices 4 and 5 have no accessor
     * here.
     */
    public static final int kMI_PROPERTY_COUNT = 9;
    public static final int kMI_PROPERTY_DISPLAY_HEIGHT = 8;
    public static final int kMI_PROPERTY_DISPLAY_WIDTH = 7;
    public static final int kMI_PROPERTY_DURATION = 3;
    public static final int kMI_PROPERTY_GOPSIZE = 6;
    public static final int kMI_PROPERTY_HEIGHT = 1;
    public static final int kMI_PROPERTY_ROTATE = 2;
    public static final int kMI_PROPERTY_VCODECID = 4;
    public static final int kMI_PROPERTY_WIDTH = 0;
    private int[] para;
    
    public AVParameterHelper(final int[] para) {
        this.para = para;
    }
    
    public int display_height() {
        final int[] para = this.para;
        if (para != null) {
            return para[kMI_PROPERTY_DISPLAY_HEIGHT];
        }
        return 0;
    }
    
    public int display_width() {
        final int[] para = this.para;
        if (para != null) {
            return para[kMI_PROPERTY_DISPLAY_WIDTH];
        }
        return 0;
    }
    
    public int duration() {
        final int[] para = this.para;
        if (para != null) {
            return para[kMI_PROPERTY_DURATION];
        }
        // -1 separates a missing array from a real zero length.
        return -1;
    }
    
    public int gopsize() {
        final int[] para = this.para;
        if (para != null) {
            return para[kMI_PROPERTY_GOPSIZE];
        }
        return 0;
    }
    
    public int height() {
        final int[] para = this.para;
        if (para != null) {
            return para[kMI_PROPERTY_HEIGHT];
        }
        return 0;
    }
    
    public int rotation() {
        final int[] para = this.para;
        if (para != null) {
            return para[kMI_PROPERTY_ROTATE];
        }
        return 0;
    }
    
    public int width() {
        final int[] para = this.para;
        if (para != null) {
            return para[kMI_PROPERTY_WIDTH];
        }
        return 0;
    }
}
