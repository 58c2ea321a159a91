package app.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.actions.CompletionActions;
import app.audio.data.ItemData;
import app.data.MultiCallback;
import app.data.MultiHandler;

import com.obsavel.mp3editor.act.MyAudioCenterActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Positive button of the rename dialog. It checks the input and runs the rename off the main
 * thread.
 */
public final class RenameDialogClickListener implements DialogInterface.OnClickListener {

    public final EditText renameEdt;
    public final Context context;
    public final ItemData data;
    public final MyAudioCenterActivity.AudioAdapter adapter;
    public final MyAudioCenterActivity.MusicItem holder;

    public RenameDialogClickListener(
            EditText renameEdt,
            Context context,
            ItemData data,
            MyAudioCenterActivity.AudioAdapter adapter,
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
        MyAudioCenterActivity.AudioAdapter adapter = this.adapter;
        MyAudioCenterActivity.MusicItem holder = this.holder;

        Editable editable = renameEdt.getText();

        // Trim whitespace
        String newName = z9.g_2.K(editable).toString();

        if (TextUtils.isEmpty(newName)) {
            // Show Error: Empty name
            int resId = R.string.no_input_file_name;
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, resId, 0).show();
        } else {
            RenameAudioFunction mapFunction = new RenameAudioFunction(data, newName, context, adapter, holder);

            // The rename runs on the scheduler given to i and its result is delivered on the one
            // given to d. MultiCallback id 7 receives the result on the adapter.
            j1.l_2
                .b(0)
                .c(mapFunction)
                .i(g9.a_2.b)
                .d(t8.a_2.a())
                .f(
                    new MultiCallback(adapter, 7),
                    MultiHandler.TASK_9,
                    CompletionActions.ON_COMPLETE,
                    x8.a_2.c
                );
        }
    }

}
