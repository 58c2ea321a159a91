package com.obsavel.mp3editor.act;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import transcode.TaskCallback;

/**
 * Base of the editor that works on several files (Merge). The files come from the media picker
 * in multi-choice mode (registerGetMultiContentForActivityResult, answered through TaskCallback
 * with onFilesChosen or onChooseFailed) or from shared-in intents (handleSharedFiles).
 */
public abstract class BaseChooseMultiFileActivity extends AppCompatActivity {
    /**
     * This is registered in a field initializer because AndroidX allows registerForActivityResult
     * only before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> registerGetMultiContentForActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TaskCallback(this, 0));

    public abstract int getFileCount();

    /** Closes the screen when it holds no file. */
    public abstract void finishIfEmpty();

    public abstract void addFiles(ArrayList<Uri> uris);

    /**
     * Shared-in files and picked files go into addFiles the same way. The subclass decides how to
     * store them.
     */
    public final void handleSharedFiles(ArrayList<Uri> uris) {
        addFiles(uris);
    }

    public final void onFilesChosen(ArrayList<Uri> uris) {
        addFiles(uris);
    }

    /** The picker was left without a choice. */
    public final void onChooseFailed() {
        // If the picker is left without a choice, the screen closes only when nothing was added
        // before.
        finishIfEmpty();
    }
}
