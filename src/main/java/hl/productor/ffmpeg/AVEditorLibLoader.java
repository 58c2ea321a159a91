/*
 * Loads the editor's native libraries once per process, in the order listed; AVTools and
 * AVErrorReporter call this from their static initializers.
 */
package hl.productor.ffmpeg;

public class AVEditorLibLoader
{
    private static volatile boolean mIsLibLoaded;
    
    public static void loadLibOnce() {
        synchronized (AVEditorLibLoader.class) {
            if (!AVEditorLibLoader.mIsLibLoaded) {
                // The flag is set before loading, so if a loadLibrary call throws, later calls do
                // not try again.
                AVEditorLibLoader.mIsLibLoaded = true;
                final String[] libraries = { "c++_shared", "yuv", "sndtouch", "yzffmpeg", "aveditor" };
                for (int length = libraries.length, i = 0; i < length; ++i) {
                    System.loadLibrary(libraries[i]);
                }
            }
        }
    }
}
