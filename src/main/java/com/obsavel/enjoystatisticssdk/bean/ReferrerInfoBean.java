/*
 * Holds install-referrer data in a single lazily created instance. On first use it is rebuilt from
 * the JSON string that MmkvStore returns, or left empty when nothing is stored. Setting the
 * referrer string splits it into alternating key and value tokens. Each utm getter returns its
 * explicit field when non-empty and otherwise looks up the matching key among those tokens,
 * URL-decoding both sides. toString serializes the object with JsonUtils, the same helper
 * getInstance uses to parse the stored string.
 */
package com.obsavel.enjoystatisticssdk.bean;

import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.utils.JsonUtils;
import com.obsavel.enjoystatisticssdk.utils.MmkvStore;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ReferrerInfoBean {

    private long appInstallTime;                //App安装时间

    private long referrerClickTime;             // referrer点击时间

    private String referrerUrl;                 //INSTALL_REFERRER会返回的referrer原始值，这个值就是下面那些utm参数组合而成的

    private boolean instantExperienceLaunched;

    private String utmSource;

    private String utmContent;

    private String utmCampaign;

    private String utmMedium;

    private String utmTerm;

    private String utmAndi;

    /**
     * Tokens from splitting referrerUrl on both '&' and '='; for "utm_source=a&utm_medium=b" they
     * are [utm_source, a, utm_medium, b], so keys sit at even indexes and values at odd ones.
     */
    private String[] keyValues;

    private static ReferrerInfoBean instance;

    private ReferrerInfoBean() {

    }

    /**
     * Once an instance is assigned, later calls return that same object and never read MmkvStore
     * again.
     */
    public static ReferrerInfoBean getInstance() {
        if (instance == null) {
            synchronized (EnjoyStaInternal.class) {
                if (instance == null) {
                    String referrerDataJson = MmkvStore.getInstallReferrer();
                    if (!TextUtils.isEmpty(referrerDataJson)) {
                        instance = JsonUtils.fromJson(referrerDataJson, ReferrerInfoBean.class);
                    }
                    // Covers both an empty stored string and a fromJson result of null, so callers
                    // never receive null.
                    if (instance == null) {
                        instance = new ReferrerInfoBean();
                    }

                }
            }
        }
        return instance;
    }


    public long getAppInstallTime() {
        return appInstallTime;
    }

    public String[] getKeyValues() {
        return keyValues;
    }

    public long getReferrerClickTime() {
        return referrerClickTime;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    /**
     * The utm getters all follow this pattern: an explicitly set field wins; otherwise the value
     * comes from the referrer tokens, here under the key "anid".
     */
    public String getUtmAndi() {
        if (!TextUtils.isEmpty(utmAndi))
            return utmAndi;
        return getValueByKey("anid");
    }

    public String getUtmCampaign() {
        if (!TextUtils.isEmpty(utmCampaign))
            return utmCampaign;
        return getValueByKey("utm_campaign");
    }

    public String getUtmContent() {
        if (!TextUtils.isEmpty(utmContent))
            return utmContent;
        return getValueByKey("utm_content");
    }

    public String getUtmMedium() {
        if (!TextUtils.isEmpty(utmMedium))
            return utmMedium;
        return getValueByKey("utm_medium");
    }

    public String getUtmSource() {
        if (!TextUtils.isEmpty(utmSource))
            return utmSource;
        return getValueByKey("utm_source");
    }

    public String getUtmTerm() {
        if (!TextUtils.isEmpty(utmTerm))
            return utmTerm;
        return getValueByKey("utm_term");
    }

    /**
     * Only even indexes are compared as keys, and each key is URL-decoded before comparison. For
     * tokens [utm_source, google%20ads] and key "utm_source", the result is "google ads". The
     * result is "" when there are no tokens, the key is empty, nothing matches, or decoding throws
     * on a malformed escape.
     */
    public String getValueByKey(String key) {
        if (keyValues != null && keyValues.length != 0 && !TextUtils.isEmpty(key)) {
            try {
                for (int i = 0; i < keyValues.length; i += 2) {
                    if (key.equals(URLDecoder.decode(keyValues[i], "UTF-8"))) {
                        if (i + 1 < keyValues.length) {
                            return URLDecoder.decode(keyValues[i + 1], "UTF-8");
                        }
                        // A matching key in the last slot has no value after it, so the search
                        // stops and "" is returned.
                        break;
                    }
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public boolean isInstantExperienceLaunched() {
        return instantExperienceLaunched;
    }

    public void setAppInstallTime(long appInstallTime) {
        this.appInstallTime = appInstallTime;
    }

    public void setInstantExperienceLaunched(boolean instantExperienceLaunched) {
        this.instantExperienceLaunched = instantExperienceLaunched;
    }

    public void setKeyValues(String[] keyValues) {
        this.keyValues = keyValues;
    }

    public void setReferrerClickTime(long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
        // Also rebuilds keyValues, for example "a=1&b=2" becomes [a, 1, b, 2]; a null argument
        // throws NullPointerException at split.
        keyValues = referrerUrl.split("&|=");
    }

    public void setUtmAndi(String utmAndi) {
        this.utmAndi = utmAndi;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public void setUtmTerm(String utmTerm) {
        this.utmTerm = utmTerm;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
