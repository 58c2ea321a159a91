package com.obsavel.mp3editor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The service MainActivity binds from onStart and unbinds and stops in onDestroy. */
public class MyService extends Service {
    /**
     * A plain Binder: the connection itself is the point, and it offers no calls of its own.
     */
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
