package com.obsavel.ads.event;

/**
 * 免费铃声进入铃声列表界面
 */
public final class GoRingListEvent {
}
