/*
 * Holds a result code and message shared by data classes that extend it, both mutable through
 * final accessors. The no-argument constructor goes through the mask constructor, which hands its
 * chosen values to the two-argument one.
 */
package com.obsavel.libenjoynet.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseData {
    private int retCode;
    private String retMsg;

    public BaseData() {
        // Mask 3 sets both bits, so retCode becomes 0 and retMsg becomes null.
        this(0, null, 3, null);
    }

    public final int getRetCode() {
        return this.retCode;
    }

    public final void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public final String getRetMsg() {
        return this.retMsg;
    }

    public final void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public BaseData(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    // Default-argument constructor: bits set in mask select the default value
    public BaseData(int retCode, String retMsg, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : retCode, (mask & 2) != 0 ? null : retMsg);
    }
}
