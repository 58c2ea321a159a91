package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import analytics.Analytics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** Submit of the rating dialog's feedback box: the text goes to analytics, and the user is thanked. */
public final class FeedbackClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final EditText editText;

    public FeedbackClickListener(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The trimmed text is sent even when empty.
        Analytics.getInstance().logEvent("RATE_US_FEEDBACK", editText.getText().toString().trim());
        // The user is thanked whether or not anything was typed.
        Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
    }
}
