/*
 * Empty marker; AdmobInterstitialForVideoToAudio posts it when its interstitial closes.
 */
package com.obsavel.ads.event;

public final class VideoToAudioSaveEvent {
}
