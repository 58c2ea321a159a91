/*
 * Receives the outcome of a single permission request that StoragePermissionManager launched, and
 * passes it to the listener kept in StoragePermissionManager's shared state. For the audio
 * permission no listener is called. For any other permission, a grant calls onGranted and a denial
 * calls onDenied. Each branch recreates the shared state if it is null before reading it.
 */
package app.audio;

import androidx.activity.result.ActivityResultCallback;

import app.audio.StoragePermissionManager.PermissionListener;
import app.audio.StoragePermissionManager.PermissionState;

/**
 * This is registered with the RequestPermission contract, which delivers a Boolean, and the raw
 * interface hands that result over as an Object.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final boolean isAudio;
    public final String permission;

    public PermissionResultCallback(boolean isAudio, String permission) {
        this.isAudio = isAudio;
        this.permission = permission;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Unboxing throws if the result is null or is not a Boolean.
        boolean isGranted = ((Boolean) obj).booleanValue();
        boolean isAudio = this.isAudio;
        String permission = this.permission;
        PermissionListener listener = null;
        // For audio requests the state is only ensured to exist, and neither listener method is
        // called.
        if (isAudio) {
            if (isGranted) {
                    if (StoragePermissionManager.state == null) {
                    StoragePermissionManager.state = new PermissionState();
                }
            } else {
                    if (StoragePermissionManager.state == null) {
                    StoragePermissionManager.state = new PermissionState();
                }
            }
        } else if (isGranted) {
                if (StoragePermissionManager.state == null) {
                StoragePermissionManager.state = new PermissionState();
            }
            PermissionState permissionState = StoragePermissionManager.state;
            // The listener is whichever one checkAndRequestStorage stored last. A later request
            // replaces it, so only the most recent caller is notified.
            listener = permissionState.listener;
            if (listener != null) {
                listener.onGranted();
            }
        } else {
                if (StoragePermissionManager.state == null) {
                StoragePermissionManager.state = new PermissionState();
            }
            PermissionState permissionState2 = StoragePermissionManager.state;
            listener = permissionState2.listener;
            if (listener != null) {
                listener.onDenied();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("onPermissionDenied");
                if (StoragePermissionManager.state == null) {
                StoragePermissionManager.state = new PermissionState();
            }
            PermissionState permissionState3 = StoragePermissionManager.state;
            sb.append(permissionState3);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onPermissionDenied");
                if (StoragePermissionManager.state == null) {
                StoragePermissionManager.state = new PermissionState();
            }
            PermissionState permissionState4 = StoragePermissionManager.state;
            sb2.append(permissionState4.listener);
            sb2.append(' ');
        }
        new StringBuilder().append(isGranted ? "granted " : "denied ").append(permission);
    }
}
