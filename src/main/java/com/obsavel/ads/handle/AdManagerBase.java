/*
 * Loads ads by walking a list of channels one at a time. Each initAd call moves adListIndex
 * forward and, on the Android main thread, asks the subclass's initDetailAdItem to set up the
 * channel at that position. The list comes from setAdChannel, or is built from getDefaultChannel
 * when it is missing or too short. Callbacks arriving at delegateLoadListener are forwarded to
 * subListener when one is set, and a message is passed to MediaFileUtils.consume. When
 * TAG_LOAD_ERROR is set, a load error calls initAd again so the next channel is tried. Past the
 * last channel the index goes back to -1 and that round stops.
 */
package com.obsavel.ads.handle;

import android.content.Context;
import android.text.TextUtils;

import app.media.MediaFileUtils;

import com.obsavel.ads.AdItem;
import com.obsavel.ads.AdLoadResultListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>广告加载管理基类：按渠道列表依次加载广告，加载失败时尝试列表中的下一个渠道。</p>
 */
public abstract class AdManagerBase {
    private AdLoadResultListener subListener;
    private Disposable subscribe;
    /**
     * Position of the channel last started; -1 means none, and initAd increments before use, so
     * the first call uses item 0.
     */
    private int adListIndex = -1;
    /**
     * The tags start empty; the delegate listener checks TAG_LOAD_ERROR, TAG_LOAD_SHOW and
     * TAG_CLICK_AD for emptiness to decide whether to retry or pass a message on.
     */
    private String TAG_LOAD_ERROR = "";
    private String TAG_LOAD_SUCC = "";
    private String TAG_LOAD_SHOW = "";
    private String TAG_CLICK_AD = "";
    private String TAG_CLOSE_AD = "";
    private String previousChannelName = "";
    public boolean isAdShow;

    public AdManagerBase() {
        // The base field initializers have already set the tags to "" here, so values set by the
        // subclass survive; subclass fields are not yet initialized, so overrides should only
        // touch base state.
        initLogFirebaseTAG();
    }

    public abstract void initLogFirebaseTAG();

    /**
     * Each callback forwards to subListener first and then hands the channel name, or the error
     * text, joined with getHandleTAG() to MediaFileUtils.consume.
     */
    private AdLoadResultListener delegateLoadListener = new AdLoadResultListener() {
        @Override
        public void onCloseAd(final Context mContext, final String channelAdName) {
            if (subListener != null) {
                subListener.onCloseAd(mContext, channelAdName);
            }
            MediaFileUtils.consume(channelAdName + " " + getHandleTAG());
        }

        @Override
        public void onClickAd(final Context mContext, final String channelAdName) {
            if (subListener != null) {
                subListener.onClickAd(mContext, channelAdName);
            }
            // Click messages are passed on only when the subclass set a click tag in
            // initLogFirebaseTAG.
            if (!TextUtils.isEmpty(getTAG_CLICK_AD())) {
                MediaFileUtils.consume(channelAdName + " " + getHandleTAG());
            }

        }

        @Override
        public void onLoadError(final Context mContext, final String channelAdName, final String eMsg) {
            if (subListener != null) {
                subListener.onLoadError(mContext, channelAdName, eMsg);
            }
            MediaFileUtils.consume(channelAdName + " " + getHandleTAG() + " e:" + eMsg);

            //自动加载下一个渠道
            if (!TextUtils.isEmpty(getTAG_LOAD_ERROR())) {
                // This advances to the next channel; once the index passes the end, initAd resets
                // it to -1 and returns, so retries stop after the last channel has failed.
                initAd(mContext);
            }
        }

        @Override
        public void onLoadSuccess(final Context mContext, final String channelAdName) {
            if (subListener != null) {
                subListener.onLoadSuccess(mContext, channelAdName);
            }
            MediaFileUtils.consume(channelAdName + " " + getHandleTAG());
        }

        @Override
        public void onShowAd(final Context mContext, final String channelAdName) {
            if (subListener != null) {
                subListener.onShowAd(mContext, channelAdName);
            }

            // Show messages are passed on only when a show tag is set.
            if (!TextUtils.isEmpty(getTAG_LOAD_SHOW())) {
                MediaFileUtils.consume(channelAdName + " " + getHandleTAG());
            }
        }

        @Override
        public void onShowAdFailed(final Context mContext, final String errorMsg) {
            if (subListener != null) {
                subListener.onShowAdFailed(mContext, errorMsg);
            }
            MediaFileUtils.consume(errorMsg + " " + getHandleTAG());
        }
    };


    /**
     * 获取处理广告管理器的标识
     */
    public abstract String getHandleTAG();



    /**
     * 获取默认的广告渠道名称列表
     */
    public abstract String[] getDefaultChannel();


    /**
     * 初始化具体的广告对象
     */
    public abstract void initDetailAdItem(final String channelName, final String adId, final Context mContext);


    /**
     * Channel list walked by initAd; getAdChannel fills it lazily, or setAdChannel replaces it.
     */
    private List<AdItem> mAdChannel;


    /**
     * 获取广告加载渠道列表
     */
    private List<AdItem> getAdChannel() {
        // Rebuilds when the list is null, empty or has one item; a one-item list is kept and the
        // defaults are appended after it. Example: [X] with defaults [A, FACEBOOK, B] becomes [X,
        // A, B]. Default entries get an empty ad id, so other ids only come from setAdChannel.
        if (mAdChannel == null
                || mAdChannel.size() == 0 || mAdChannel.size() == 1) {
            if (mAdChannel == null) {
                mAdChannel = new ArrayList<>();
            }

            String[] defaultChannelArr = getDefaultChannel();

            for (String channelName : defaultChannelArr) {
                // FACEBOOK and FACEBOOK_DEF names are dropped, so those channels are never started
                // from the defaults.
                boolean facebookChannel = "FACEBOOK".equals(channelName) ||
                        "FACEBOOK_DEF".equals(channelName);
                if (!facebookChannel) {
                    AdItem adItemChannel = new AdItem();
                    adItemChannel.setName(channelName);
                    adItemChannel.setAd_id("");
                    mAdChannel.add(adItemChannel);
                }

            }
        }
        return mAdChannel;
    }


    /**
     * 获取广告的广告id
     */
    private String getChannelAdId() {

        // An index at or past the size steps back one to the last item; the -1 left by
        // resetAdListIndex makes get throw, and inside initNextChannel that error reaches
        // logInitError.
        return getAdChannel().get((adListIndex >= getAdChannel().size() ? adListIndex - 1 : adListIndex)).getAd_id();
    }


    /**
     * 获取广告的渠道名称
     */
    private String getNextAdChannelName() {
        // Uses the same index clamp as getChannelAdId, so the name and the id come from the same
        // item.
        return getAdChannel().get(adListIndex >= getAdChannel().size() ? adListIndex - 1 : adListIndex).getName();
    }


    /**
     * 初始化广告
     */
    public final void initAd(final Context context) {
        // The list is fetched before the increment, so any rebuild in getAdChannel happens first.
        List<AdItem> channels = getAdChannel();
        adListIndex++;
        // Example: with three channels, index 2 becomes 3, which is not below 3, so the index
        // resets to -1 and nothing loads; the next call starts again at 0.
        if (adListIndex >= channels.size()) {
            resetAdListIndex();
            return;
        }
        // 上一次加载还未结束时不再发起新的加载
        if (subscribe != null && !subscribe.isDisposed()) {
            // This check runs after the increment, so a call turned away here still moves the
            // index on by one.
            return;
        }

        // Emits the single value 1, runs initNextChannel on AndroidSchedulers.mainThread(), and keeps
        // the handle so dispose() and the busy check above can use it.
        subscribe = Observable
                .just(1)
                .map(integer -> initNextChannel(this, context, integer))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> logDisposeOnNext(this, integer), e -> logInitError(this, e),
                        () -> logDisposeOnComplete(this), Functions.emptyConsumer());
    }

    /**
     * Runs inside map on the main thread and reads the channel at whatever adListIndex holds when
     * it runs, not when initAd was called.
     */
    private static Integer initNextChannel(AdManagerBase adManagerBase, Context context, Integer i) {
        MediaFileUtils.consume(adManagerBase.getNextAdChannelName());
        adManagerBase.initDetailAdItem(adManagerBase.getNextAdChannelName(), adManagerBase.getChannelAdId(), context);
        return i;
    }

    /**
     * Receives any exception thrown in initNextChannel, including an index error or one raised by
     * initDetailAdItem.
     */
    private static void logInitError(AdManagerBase adManagerBase, Throwable e) {
        MediaFileUtils.consume("error:" + e);
        if (e != null) {
            e.printStackTrace();
        }
    }

    private static void logDisposeOnNext(AdManagerBase manager, Integer i) {
        MediaFileUtils.consume("dispose:" + manager.subscribe.isDisposed() + " " + manager.getHandleTAG());

    }

    /**
     * Once the stream completes, the observer reports itself disposed; this is what lets the busy
     * check in initAd pass for the next channel.
     */
    private static void logDisposeOnComplete(AdManagerBase adManagerBase) {
        MediaFileUtils.consume("dispose:" + adManagerBase.subscribe.isDisposed() + " " + adManagerBase.getHandleTAG());
    }

    /**
     * Cancels a channel start that has not run yet and clears the handle, so the next initAd is
     * not turned away by the busy check.
     */
    public final void dispose() {
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }

    }


    /**
     * 获取广告加载的下标
     */
    public final int getAdListIndex() {
        return adListIndex;
    }

    /**
     * initAd increments before use, so setting n makes the next call load item n+1.
     */
    public final void setAdListIndex(int adListIndex) {
        this.adListIndex = adListIndex;
    }

    /**
     * -1 makes the next initAd start at the first channel.
     */
    public final void resetAdListIndex() {
        this.adListIndex = -1;
    }

    public final AdLoadResultListener getSubListener() {
        return subListener;
    }

    /**
     * Null is allowed; forwarding is then skipped, but the messages and the retry in
     * delegateLoadListener still run.
     */
    public final void setSubListener(AdLoadResultListener subListener) {
        this.subListener = subListener;
    }

    public final AdLoadResultListener getDelegateLoadListener() {
        return delegateLoadListener;
    }

    /**
     * Replacing the delegate drops the forwarding, the consume calls and the error retry that are
     * built into the default listener.
     */
    public final void setDelegateLoadListener(AdLoadResultListener delegateLoadListener) {
        this.delegateLoadListener = delegateLoadListener;
    }

    public final String getTAG_CLICK_AD() {
        return TAG_CLICK_AD;
    }

    public final void setTAG_CLICK_AD(String TAG_CLICK_AD) {
        this.TAG_CLICK_AD = TAG_CLICK_AD;
    }

    public final String getTAG_CLOSE_AD() {
        return TAG_CLOSE_AD;
    }

    public final void setTAG_CLOSE_AD(String TAG_CLOSE_AD) {
        this.TAG_CLOSE_AD = TAG_CLOSE_AD;
    }

    public final String getTAG_LOAD_ERROR() {
        return TAG_LOAD_ERROR;
    }

    public final void setTAG_LOAD_ERROR(String TAG_LOAD_ERROR) {
        this.TAG_LOAD_ERROR = TAG_LOAD_ERROR;
    }

    public final String getTAG_LOAD_SHOW() {
        return TAG_LOAD_SHOW;
    }

    public final void setTAG_LOAD_SHOW(String TAG_LOAD_SHOW) {
        this.TAG_LOAD_SHOW = TAG_LOAD_SHOW;
    }

    public final String getTAG_LOAD_SUCC() {
        return TAG_LOAD_SUCC;
    }

    public final void setTAG_LOAD_SUCC(String TAG_LOAD_SUCC) {
        this.TAG_LOAD_SUCC = TAG_LOAD_SUCC;
    }

    /**
     * The stored list is a copy made by upData, but upData may first reorder the caller's list in
     * place; null clears it, so getAdChannel rebuilds it from the defaults.
     */
    public final void setAdChannel(List<AdItem> mAdChannel) {
        this.mAdChannel = upData(mAdChannel);
    }

    private List<AdItem> upData(List<AdItem> mAdChannel2) {

        AdItem firstAdItem = null;
        if (mAdChannel2 != null) {
            for (int i = 0, size = mAdChannel2.size(); i < size; i++) {
                if (i == 0) {
                    firstAdItem = mAdChannel2.get(i);
                } else if (i == 1) {
                    // Only index 1 is compared with the first item; on a name match it is removed
                    // and the first item is appended, keeping the length. Example: [A, A, B]
                    // becomes [A, B, A].
                    if (TextUtils.equals(mAdChannel2.get(1).getName(), firstAdItem.getName())) {
                        mAdChannel2.remove(1);
                        mAdChannel2.add(firstAdItem);
                    }
                }
            }

            return new ArrayList<AdItem>(mAdChannel2);
        }
        return null;
    }
}
