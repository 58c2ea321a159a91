/*
 * Pairs a return code with a message. The no-argument constructor leaves retCode at 0 and retMsg
 * null, the two-argument one sets both, and the setters can change either later.
 */
package com.obsavel.mp3editor.data;


public final class ResultBean {
    private int retCode;
    private String retMsg;

    public ResultBean() {
    }

    public ResultBean(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public final int getRetCode() {
        return this.retCode;
    }

    public final String getRetMsg() {
        return this.retMsg;
    }

    public final void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public final void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        // For new ResultBean(0, "ok") this builds ResultBean(retCode=0, retMsg=ok).
        StringBuilder builder = new StringBuilder("ResultBean(retCode=");
        builder.append(this.retCode);
        builder.append(", retMsg=");
        builder.append(this.retMsg);
        builder.append(')');
        return builder.toString();
    }
}
