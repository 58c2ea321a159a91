/*
 * Confirm handler for a rename dialog: it reads and trims the typed name and answers an empty
 * result with a toast. Otherwise it renames the item in the background through RenameAudioFunction
 * and hands the outcome to a MultiCallback on the adapter.
 */
package app.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.audio.data.ItemData;
import app.data.MultiCallback;
import app.data.MultiHandler;
import app.text.StringUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.obsavel.mp3editor.act.MyAudioCenterActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class RenameDialogClickListener implements DialogInterface.OnClickListener {

    public final EditText renameEdt;
    public final Context context;
    public final ItemData data;
    public final MyAudioCenterActivity.AudioCenterActions adapter;
    /**
     * The adapter and holder are passed unchanged to RenameAudioFunction; the adapter also
     * receives the result callback.
     */
    public final MyAudioCenterActivity.MusicItem holder;

    public RenameDialogClickListener(
            EditText renameEdt,
            Context context,
            ItemData data,
            MyAudioCenterActivity.AudioCenterActions adapter,
            MyAudioCenterActivity.MusicItem holder
    ) {
        this.renameEdt = renameEdt;
        this.context = context;
        this.data = data;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText renameEdt = this.renameEdt;
        Context context = this.context;
        ItemData data = this.data;
        MyAudioCenterActivity.AudioCenterActions adapter = this.adapter;
        MyAudioCenterActivity.MusicItem holder = this.holder;

        // getText reads the field at click time, so the latest typed text is used.
        Editable editable = renameEdt.getText();

        // Trim whitespace
        String newName = StringUtils.trim(editable).toString();

        // TextUtils.isEmpty checks the trimmed text, so no background work is queued when nothing
        // remains after trimming.
        if (TextUtils.isEmpty(newName)) {
            // Show Error: Empty name
            int resId = R.string.no_input_file_name;
            // The duration value 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, resId, 0).show();
        } else {
            // RenameAudioFunction receives the trimmed name; in the subscribe call below, errors
            // go to MultiHandler.TASK_9, while completion and subscription use RxJava's empty
            // action and consumer.
            RenameAudioFunction mapFunction = new RenameAudioFunction(data, newName, context, adapter, holder);

            // The rename runs off the main thread and its result is delivered on the main thread;
            // MultiCallback id 7 receives the result on the adapter.
            Observable
                .just(0)
                .map(mapFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new MultiCallback(adapter, 7),
                    MultiHandler.TASK_9,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                );
        }
    }

}
