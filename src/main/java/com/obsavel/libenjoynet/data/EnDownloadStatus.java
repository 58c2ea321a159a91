/*
 * Lists six download states, each with a display tag and an integer value running from 0 to 5 in
 * declaration order.
 */
package com.obsavel.libenjoynet.data;

public enum EnDownloadStatus {
    START("开始", 0),
    DOWNLOADING("下载中", 1),
    PAUSE("暂停", 2),
    RESUME("恢复", 3),
    FINISH("结束", 4),
    CANCEL("取消", 5);
    private String tag;
    private int value;
    EnDownloadStatus(String tag, int value) {
        this.tag = tag;
        this.value = value;
    }

    public final String getTag() {
        return this.tag;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Each constant is one shared instance, so changing its tag or value here affects every user
     * of that constant.
     */
    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setValue(int value) {
        this.value = value;
    }

}
