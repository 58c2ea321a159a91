/*
 * Holds the app-wide permission plumbing in static fields: the storage request launcher, a shared
 * PermissionState with the current listener, and one cached denial dialog. registerLaunchers has
 * to run while the activity is being set up, since AndroidX requires result launchers to be
 * registered before the activity starts. checkAndRequestStorage stores the listener and then
 * either calls it at once or launches a request, and PermissionResultCallback later reads that
 * listener when the result arrives. showPermissionDeniedDialog builds its dialog once and reuses
 * it afterwards.
 */
package app.audio;

import android.app.Dialog;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.media.MediaFileUtils;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class StoragePermissionManager {
    /**
     * Launches skip when this is null, for example before registerLaunchers has run.
     */
    public static ActivityResultLauncher<String> permissionLauncher;
    /**
     * Static and built only once, so the dialog stays tied to the first activity and listeners it
     * was created with.
     */
    public static AlertDialog permissionDialog;
    public static final StoragePermissionManager INSTANCE = new StoragePermissionManager();
    /**
     * Initialised eagerly, but getState and the result callback still recreate it when it is null.
     */
    public static PermissionState state = new PermissionState();

    public static final class PermissionState {
        public PermissionListener listener;
    }

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public final void registerLaunchers(AppCompatActivity activity) {
        permissionLauncher = registerPermissionLauncher(activity, "android.permission.WRITE_EXTERNAL_STORAGE", false);
        // The audio launcher is registered so that its results reach PermissionResultCallback, but
        // its launcher is not kept.
        registerPermissionLauncher(activity, "android.permission.RECORD_AUDIO", true);
    }

    public final ActivityResultLauncher<String> registerPermissionLauncher(AppCompatActivity activity, String permission, boolean isAudio) {
        return activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(isAudio, permission));
    }

    /**
     * The listener is stored before the check, replacing any earlier one, so the result callback
     * can reach it.
     */
    public final void checkAndRequestStorage(AppCompatActivity activity, PermissionListener listener) {
        getState().listener = listener;
        // A result of 0 is PERMISSION_GRANTED. In that case onGranted is called synchronously and
        // no request is launched.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            MediaFileUtils.consume("granted android.permission.WRITE_EXTERNAL_STORAGE");
            listener.onGranted();
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                MediaFileUtils.consume("shouldShowRequestPermissionRationale");
                MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
                ActivityResultLauncher<String> launcher = permissionLauncher;
                if (launcher != null) launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            } else {
                MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
                ActivityResultLauncher<String> launcher2 = permissionLauncher;
                if (launcher2 != null) launcher2.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            }
        } else {
            MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE");
            ActivityResultLauncher<String> launcher3 = permissionLauncher;
            if (launcher3 != null) launcher3.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
        }
    }

    /**
     * Bit 2 of mask resets exitOnReject to false, so that bit decides the message string regardless
     * of the value passed.
     */
    public static void showPermissionDeniedDialog(StoragePermissionManager storagePermissionManager, AppCompatActivity activity, boolean exitOnReject, int mask) {
        if ((mask & 2) != 0) {
            exitOnReject = false;
        }
        MediaFileUtils.consume("onPermissionDenied");
        // Nothing is shown over an activity that is finishing or destroyed, since a dialog cannot
        // be attached to it.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The same flag instance is handed to the negative-button, dismiss and key listeners,
            // so all three share one value.
            kotlin.jvm.internal.Ref.BooleanRef isCancel = new kotlin.jvm.internal.Ref.BooleanRef();
            // The message is chosen only at the first build, so later exitOnReject values do not
            // change the text of the cached dialog.
            if (permissionDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(exitOnReject ? R.string.permission_reject_audio : R.string.permission_reject);
                builder.setPositiveButton(R.string.setting, new PermissionDialogClickListener(activity, 0));
                builder.setNegativeButton(R.string.exit, new CancelOrWriteSettingsClickListener(isCancel, 0));
                
                ClearAndExitDismissListener l = new ClearAndExitDismissListener(isCancel, activity);
                builder.setOnDismissListener(l);

                permissionDialog = builder.create();
                permissionDialog.setOnKeyListener(new BackKeyCancelListener(isCancel));
            }
            Dialog dialog2 = permissionDialog;
            if (dialog2 != null) {
                // The back key and touches outside the dialog do not dismiss it by default.
                dialog2.setCancelable(false);
            }
            Dialog dialog3 = permissionDialog;
            if (dialog3 != null) {
                dialog3.setCanceledOnTouchOutside(false);
            }
            Dialog dialog4 = permissionDialog;
            // The dialog is shown only when it is not already visible, so repeated denials never
            // stack dialogs and only log instead.
            if (dialog4 != null && !dialog4.isShowing()) {
                Dialog dialog5 = permissionDialog;
                if (dialog5 != null) {
                    dialog5.show();
                }
            } else {
                MediaFileUtils.consume("isShowing");
            }
        }
    }

    /**
     * Recreates the shared state if it is null, so callers can always dereference the result.
     */
    public final PermissionState getState() {
        if (state == null) {
            state = new PermissionState();
        }
        PermissionState ps = state;
        return ps;
    }
}
