package com.obsavel.mp3editor.act;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.data.MultiHandler;
import app.data.ProcessCallback;
import app.data.TaskDispatcher;
import app.listener.ActionHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the editors that work on one file (Split, Insert). The file comes from the media
 * picker (getChooseMediaLauncher, answered through ProcessCallback) or from a shared-in intent;
 * either way handleUri reads its name off the main thread, loads it (loadFile, then the editor's
 * loadAudioFromUri) and hands the name to onPathSelected.
 */
public abstract class BaseChooseSingleFileActivity extends AppCompatActivity {
    public static final int DEFAULT_TYPE = 0;
    public static final int requestCode = 0;
    public Uri fileUri;
    /**
     * This is registered in a field initializer because registerForActivityResult must be called
     * before the activity is started.
     */
    private final ActivityResultLauncher<Intent> chooseMediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ProcessCallback(this, 0));

    public final ActivityResultLauncher<Intent> getChooseMediaLauncher() {
        return chooseMediaLauncher;
    }

    public final void handleUri(Uri uri) {
        // fileUri is stored before the background work is queued, so it is set by the time the
        // mapping runs.
        fileUri = uri;
        // The mapping runs on an io thread. onPathSelected gets the name on the main thread, so it
        // may touch views.
        Observable.just(1).map(new ActionHandler(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> onPathSelected((String) name), TaskDispatcher.trimCallback, MultiHandler.TASK_7);
    }

    /** The picker was left without a choice. */
    public final void handleNoResult() {
        finishIfNoPlayer();
    }

    public final void loadFile(Uri uri) {
        if (uri != null) {
            loadAudioFromUri(uri);
        } else {
            // runOnUiThread runs handleNoResult at once on the UI thread, or posts it there from
            // any other thread.
            runOnUiThread(this::handleNoResult);
        }
    }

    public abstract void loadAudioFromUri(Uri uri);

    /** Called with the chosen file's display name. */
    public void onPathSelected(String name) {
        // Subclasses that override this and still want the title set must call super.
        setTitleFromName(name);
    }

    public void setTitleFromName(String name) {
    }

    /** Called when there is no file to work on; an editor with nothing loaded closes here. */
    public void finishIfNoPlayer() {
        // By default this only forwards to onFinishRequested, which does nothing. An editor closes
        // by overriding either method.
        onFinishRequested();
    }

    public void onFinishRequested() {
    }
}
