/*
 * Keeps one process-wide list of rewarded-interstitial channel entries built from
 * AdConfig.REWARD_INTERSTITIAL_AD_CHANNELS, plus a cursor index into it. getCurrentAdId and
 * preloadCurrent both resolve that cursor against the list, and preloadCurrent posts an InitTask
 * for the chosen channel to the main thread. sortAdItems replaces the list with a reordered copy.
 */
package app.ads.reward;

import android.content.Context;
import android.os.Handler;

import com.obsavel.ads.AdConfig;
import com.obsavel.ads.AdItem;
import com.obsavel.mp3editor.MyApplication;

import java.util.ArrayList;
import java.util.List;

import app.container.InitTask;

public class AdChannelManager {
    public static Context appContext;
    public static volatile AdChannelManager instance;
    public List<AdItem> adItems;
    public int index = 0;

    public AdChannelManager() {
        appContext = MyApplication.Companion.getAppContext();
        adItems = new ArrayList<>();
        for (int i = 0; i < AdConfig.REWARD_INTERSTITIAL_AD_CHANNELS.length; i++) {
            AdItem item = new AdItem();
            item.setName(AdConfig.REWARD_INTERSTITIAL_AD_CHANNELS[i]);
            item.setAd_id("");
            adItems.add(item);
        }
    }

    /**
     * Double-checked locking: the volatile instance field makes the fully constructed manager
     * visible to other threads.
     */
    public static AdChannelManager getInstance() {
        if (instance == null) {
            synchronized (AdChannelManager.class) {
                if (instance == null) {
                    instance = new AdChannelManager();
                }
            }
        }
        return instance;
    }

    public final List<AdItem> getAdItems() {
        // An empty or one-entry list is topped up. With one entry, that entry is kept and every
        // channel entry is appended after it, so two channels give a list of three.
        if (adItems == null || adItems.size() == 0 || adItems.size() == 1) {
            if (adItems == null) {
                adItems = new ArrayList<>();
            }
            for (int i = 0; i < AdConfig.REWARD_INTERSTITIAL_AD_CHANNELS.length; i++) {
                AdItem item = new AdItem();
                item.setName(AdConfig.REWARD_INTERSTITIAL_AD_CHANNELS[i]);
                item.setAd_id("");
                adItems.add(item);
            }
        }
        return adItems;
    }

    public final String getCurrentAdId() {
        int size = getAdItems().size();
        // An out-of-range cursor falls back to the first entry. For example, index 4 with 3
        // entries reads entry 0.
        int localIndex = index >= size ? 0 : index;
        AdItem item = getAdItems().get(localIndex);
        return item.getAd_id();
    }

    public void preloadCurrent() {
        // Unlike getCurrentAdId, an out-of-range index here skips the preload instead of wrapping
        // to 0.
        if (adItems != null) {
            if (index >= adItems.size()) {
                return;
            }
        }
        String channel = null;
        if (adItems == null) {
            if (index >= AdConfig.REWARD_INTERSTITIAL_AD_CHANNELS.length) {
                return;
            }
            channel = AdConfig.REWARD_INTERSTITIAL_AD_CHANNELS[index];
        } else {
            channel = getAdItems().get(index).getName();
        }
        Handler handler = new Handler(
                appContext.getMainLooper());
        handler.post(new InitTask(this, channel, 1));
    }

    public void sortAdItems(List<AdItem> adItems) {
        AdItem first = null;
        for (int i = 0; i < adItems.size(); i++) {
            if (i == 0) {
                first = adItems.get(i);
            } else if (i == 1) {
                AdItem second = adItems.get(i);
                // When the first two entries share a name, the second is removed and the first is
                // appended, so [A, A, B] becomes [A, B, A].
                if (second.getName().equals(first.getName())) {
                    adItems.remove(i);
                    adItems.add(first);
                }
            }
        }
        ArrayList<AdItem> localList = new ArrayList<>();
        localList.addAll(adItems);
        this.adItems = localList;
    }

}
