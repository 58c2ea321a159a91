/*
 * Mutable fade defaults; AVClipItem reads kDefaultFadeDurationMs when each clip is created.
 */
package hl.productor.ffmpeg;

public class AVProperties
{
    public static int kDefaultFadeDurationMs = 100;
    public static int kMusicFadeDurationMs = 2000;
}
