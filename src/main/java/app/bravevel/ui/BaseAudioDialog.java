package app.bravevel.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.editor.timeline.MusicEntity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Base of the clip dialogs (trim, fade, speed, volume). It holds the clip being edited. The card
 * variant sits at the bottom of the screen, bottomOffset px up, just above the screen's bottom menu;
 * the other variant fills the screen. On dismiss the clip is handed to callback (merge screen) and
 * listener (trim and insert screens). A card closes by dismiss() on back or on a tap beside it, even
 * where it is not cancelable, so that the clip is handed on.
 */
public class BaseAudioDialog extends DialogFragment {

    public abstract static class Callback {
        public abstract void onConfirm(DialogInterface dialog, MusicEntity musicEntity);
    }

    public abstract static class OnSelectListener {
        public abstract void onSelected(DialogInterface dialog, MusicEntity musicEntity);
    }

    public MusicEntity musicEntity;
    public boolean isCard;
    public Integer bottomOffset;
    public Callback callback;
    public OnSelectListener listener;

    public BaseAudioDialog(MusicEntity musicEntity, boolean isCard, Integer bottomOffset) {
        this.musicEntity = musicEntity;
        this.isCard = isCard;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the full-screen theme; onStart then sizes the window as card or full
        // screen.
        setStyle(STYLE_NO_FRAME, R.style.Full_Dialog_Theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // The default asks for cancel and does nothing when not cancelable; dismiss()
                // closes a card either way.
                if (isCard) {
                    dismiss();
                } else {
                    super.onBackPressed();
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Event coordinates are relative to the window, so a point outside 0 to width or
                // height of the decor view is a tap beside the card.
                View decor = getWindow().getDecorView();
                // Only ACTION_UP is checked, so a tap is acted on once, at its end.
                if (isCard && event.getAction() == MotionEvent.ACTION_UP && (event.getX() < 0 || event.getY() < 0
                        || event.getX() > decor.getWidth() || event.getY() > decor.getHeight())) {
                    dismiss();
                    return true;
                }
                return super.onTouchEvent(event);
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // getDialog() is null when the fragment shows no dialog; there is nothing to size then.
        if (window == null) {
            return;
        }
        // Always full width; a card is only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, isCard ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        if (isCard) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // With BOTTOM gravity, y counts up from the bottom edge: 120 puts the card 120 px up.
            // A null offset sits it on the edge.
            params.y = bottomOffset != null ? bottomOffset : 0;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first; then both receivers get the same entity, callback before listener, on
        // every kind of dismissal.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onConfirm(dialog, musicEntity);
        }
        if (listener != null) {
            listener.onSelected(dialog, musicEntity);
        }
    }
}
