/*
 * Confirms a rename typed into a dialog's text field. The text is passed through StringUtils.trim.
 * If the result is empty, the user gets a short toast and nothing else happens. Otherwise,
 * RenameAudioFunction renames the item on the io scheduler, and MultiCallback receives the result,
 * or MultiHandler.TASK_9 the error, on the main thread.
 */
package app.bravevel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import io.reactivex.Observable;
import app.data.MultiCallback;
import app.data.MultiHandler;
import app.audio.data.ItemData;
import app.listener.RenameAudioFunction;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import kotlin.jvm.internal.Intrinsics;
import app.text.StringUtils;

public final class RenameClickListener implements DialogInterface.OnClickListener {

    public final EditText nameInput;

    public final Context context;

    public final ItemData data;

    public final AudioCenterFragment.AudioListAdapter adapter;

    public final AudioCenterFragment.AudioViewHolder holder;

    public RenameClickListener(EditText editText, Context context, ItemData itemData, AudioCenterFragment.AudioListAdapter audioListAdapter, AudioCenterFragment.AudioViewHolder audioViewHolder) {
        this.nameInput = editText;
        this.context = context;
        this.data = itemData;
        this.adapter = audioListAdapter;
        this.holder = audioViewHolder;
    }

    /**
     * The button index is ignored, so any button wired to this listener submits the name.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText nameInput = this.nameInput;
        Context context = this.context;
        ItemData data = this.data;
        AudioCenterFragment.AudioListAdapter adapter = this.adapter;
        AudioCenterFragment.AudioViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // The field is read at click time, so the name is whatever it holds when the button is
        // pressed.
        Editable text = nameInput.getText();
        Intrinsics.checkNotNullExpressionValue(text, "renameEdt.text");
        String name = StringUtils.trim(text).toString();
        // TextUtils.isEmpty is true only for null or zero length, so the check applies to the text
        // after StringUtils.trim, not to the raw input.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, R.string.no_input_file_name, Toast.LENGTH_SHORT).show();
        } else {
            // Rename in the background and report the result on the main thread.
            Observable.just(0).map(new RenameAudioFunction(data, name, context, adapter, holder)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiCallback(adapter, 11), MultiHandler.TASK_9);
        }
    }
}
