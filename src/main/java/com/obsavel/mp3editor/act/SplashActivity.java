package com.obsavel.mp3editor.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.data.DispatchRunnable;
import app.listener.AdResponseObserver;
import app.viewmodel.NetViewModel;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * The launcher. It asks the server for the ad order (AdResponseObserver sorts and preloads it), and
 * after a short pause DispatchRunnable kind 4 shows the cold-boot app-open ad or opens MainActivity.
 */
public final class SplashActivity extends AppCompatActivity {
    /** Read by MultiHandler when the install referrer arrives. */
    public static int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        NetViewModel viewModel = new ViewModelProvider(this).get(NetViewModel.class);
        // Observed with this activity as owner, so the ad order is delivered only while the splash
        // is alive.
        viewModel.shuffleAdLiveData.observe(this, new AdResponseObserver(this));
        viewModel.getShuffleInfo(this, false);
        // The dispatch runs after a fixed 1000 ms, whether or not the ad order has arrived by
        // then.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 4), 1000L);
    }
}
