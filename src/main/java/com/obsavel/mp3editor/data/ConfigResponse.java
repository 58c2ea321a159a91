/*
 * Plain holder of public fields with no methods or constructors. Each int field is 0 and each
 * String is null until it is assigned, so callers read the fields directly and must handle null
 * strings.
 */
package com.obsavel.mp3editor.data;

public class ConfigResponse {
    public String cacheCode;
    public int guideType;
    public String historySubscribeCancelOne;
    public String historySubscribeCancelTwo;
    public int isShowtrial;
    public String newuserPromotionForever;
    public String newuserPromotionMonth;
    public String newuserPromotionWeek;
    public String newuserPromotionYear;
    public String ordinaryForever;
    public String ordinaryMonth;
    public String ordinaryWeek;
    public String ordinaryYear;
    public int retCode;
    public String retMsg;
    public String subscribeCancelOne;
    public String subscribeCancelTwo;
    public int subscribe_config_status;
    public String trialCancelOne;
    public String trialCancelTwo;
}
