/*
 * Sets up the batch-edit interstitial on top of AdmobInterstitialBase by supplying its tag,
 * placement id and result listener. The shared object is reached through INSTANCE or
 * Companion.getINSTANCE(). The three tier constants and every branch of getPlacementId use the
 * same id string, so the placement chosen does not depend on the channel.
 */
package com.obsavel.ads.editor;

import android.content.Context;

import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.baseinst.AdmobInterstitialBase;
import com.obsavel.ads.handle.AdManagerBase;

public final class AdmobInterstitialForBatchEdit
  extends AdmobInterstitialBase
{
  public static final String ADMOB_DEF = "ca-app-pub-0000000000000000/0000000003";
  public static final String ADMOB_HIGH = "ca-app-pub-0000000000000000/0000000003";
  public static final String ADMOB_MID = "ca-app-pub-0000000000000000/0000000003";
  public static final Companion Companion = new Companion();
  public static final AdmobInterstitialForBatchEdit INSTANCE = new AdmobInterstitialForBatchEdit();
  
  /**
   * Returns a new batch-edit listener on every call.
   */
  public AdLoadResultListener getLoadListener()
  {
    return new AdmobInterstitialForBatchEditLoadListener();
  }
  
  /**
   * Switches on the channel's hashCode and confirms with equals, because different strings can
   * share a hash code. Each matched tier and the fallback pass the same default id to getAdId
   * along with adId. A null or unknown channel goes straight to the fallback.
   */
  public String getPlacementId(String channel, String adId)
  {
    if (channel != null) {
      switch (channel.hashCode())
      {
      case 1958636054: 
        if (channel.equals("MP3_DEF")) {
          return getAdId(adId, "ca-app-pub-0000000000000000/0000000003");
        }
        break;
      case 1958644825: 
        if (channel.equals("MP3_MID")) {
          return getAdId(adId, "ca-app-pub-0000000000000000/0000000003");
        }
        break;
      case 588298641: 
        if (channel.equals("MP3_HIGH")) {
          return getAdId(adId, "ca-app-pub-0000000000000000/0000000003");
        }
        break;
      }
    }
    return getAdId(adId, "ca-app-pub-0000000000000000/0000000003");
  }
  
  public String getTAG()
  {
    return "AdmobInterstitialForBatchEdit";
  }
  
  /**
   * Only delegates to the base class and returns its result unchanged.
   */
  public boolean initInterstitialAd(Context paramContext, String channel, String adId, AdManagerBase paramAdManagerBase)
  {
    return super.initInterstitialAd(paramContext, channel, adId, paramAdManagerBase);
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public final AdmobInterstitialForBatchEdit getINSTANCE()
    {
      return AdmobInterstitialForBatchEdit.INSTANCE;
    }
  }
}
