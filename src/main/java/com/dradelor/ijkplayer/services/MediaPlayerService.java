package com.dradelor.ijkplayer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started-only service; clients cannot bind to it.
 */
public class MediaPlayerService extends Service {

    /**
     * Binding is not supported; always returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
