/*
 * RxJava mapping step that ignores its Integer input and returns the DAO's rows for the audio type
 * fixed at construction.
 */
package app.listener;

import com.dradelor.database.MyDatabase;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;

public final class MyAudioCenterMapper implements io.reactivex.functions.Function {

    public final int audioType;
    public final MyAudioCenterActivity activity;

    public MyAudioCenterMapper(int audioType, MyAudioCenterActivity activity) {
        this.audioType = audioType;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        int audioType = this.audioType;
        MyAudioCenterActivity activity = this.activity;
        // Any type other than 6 is passed to getByExportType as is, with no range check.
        Integer it = (Integer) value;

        // Type 6 queries without a type filter
        return (audioType == 6)
            ? MyDatabase.Companion.getDatabase(activity).getDao().getAll()
            : MyDatabase.Companion.getDatabase(activity).getDao().getByExportType(audioType);
    }

}
