/*
 * Models the stage of a data load as one of four nested final subclasses, Complete, Loading, Fail
 * and Success, each carrying an optional message read through getMsg. Each subclass offers a
 * no-argument form, a message form and a masked form. The no-argument form passes mask 1, which
 * swaps the message for an empty string.
 */
package com.obsavel.mp3editor.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 加载数据过程状态
 *
 */
public abstract class LoadState {
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private final String msg;

    private LoadState(String msg) {
        this.msg = msg;
    }

    public LoadState(String msg, DefaultConstructorMarker marker) {
        this(msg);
    }

    public final String getMsg() {
        return this.msg;
    }

    /**
     * 完成
     */
    public static final class Complete extends LoadState {
        public Complete() {
            this(null, 1, null);
        }

        public Complete(String msg) {
            super(msg, null);
        }

        public Complete(String msg, int mask, DefaultConstructorMarker marker) {
            // Bit 0 of mask picks the default: mask 1 gives a msg of "", while mask 0 passes msg
            // through unchanged, even when it is null.
            this((mask & 1) != 0 ? "" : msg);
        }
    }

    /**
     * 加载中
     */
    public static final class Loading extends LoadState {
        public Loading() {
            this(null, 1, null);
        }

        public Loading(String msg) {
            super(msg, null);
        }

        public Loading(String msg, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : msg);
        }
    }

    /**
     * 请求失败
     */
    public static final class Fail extends LoadState {
        public Fail() {
            this(null, 1, null);
        }

        public Fail(String msg) {
            super(msg, null);
        }

        public Fail(String msg, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : msg);
        }
    }

    /**
     * 请求成功
     */
    public static final class Success extends LoadState {
        public Success() {
            this(null, 1, null);
        }

        public Success(String msg) {
            super(msg, null);
        }

        public Success(String msg, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : msg);
        }
    }
}
