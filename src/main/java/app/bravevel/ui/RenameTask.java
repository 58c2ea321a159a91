package app.bravevel.ui;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dradelor.database.MyDatabase;

import java.io.File;

import app.audio.data.ItemData;
import app.media.MediaFileUtils;
import io.reactivex.functions.Function;

/**
 * Renames one saved file of the Studio list: its MediaStore entry (a uri of another provider), the
 * file on disk and its database row. The result counts the steps that succeeded.
 */
public final class RenameTask implements Function<Integer, Integer> {

    public final ItemData data;
    public final String name;
    public final Context context;
    public final AudioCenterFragment.AudioListAdapter adapter;
    public final AudioCenterFragment.AudioViewHolder holder;

    public RenameTask(ItemData data, String name, Context context, AudioCenterFragment.AudioListAdapter adapter, AudioCenterFragment.AudioViewHolder holder) {
        this.data = data;
        this.name = name;
        this.context = context;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public Integer apply(Integer it) {
        String newPath = data.path.substring(0, data.path.lastIndexOf('/')) + File.separator + name + data.format;
        String authority = TextUtils.isEmpty(data.uri) ? null : Uri.parse(data.uri).getAuthority();
        boolean ownUri = authority != null && authority.contains(context.getPackageName());
        int result = 0;
        if (authority != null && !ownUri) {
            ContentValues values = new ContentValues();
            values.put("_display_name", name);
            values.put("_data", newPath);
            try {
                result = context.getContentResolver().update(Uri.parse(data.uri), values, null, null);
            } catch (Throwable e) {
                // The user is asked for write access; the host activity answers request 122.
                if (Build.VERSION.SDK_INT >= 29 && e instanceof RecoverableSecurityException) {
                    try {
                        ((Activity) context).startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender(), 122, null, 0, 0, 0);
                    } catch (Exception e2) {
                        MediaFileUtils.log(e2);
                    }
                } else {
                    MediaFileUtils.log(e);
                }
            }
        }
        if (new File(data.path).renameTo(new File(newPath))) {
            result++;
            data.path = newPath;
        }
        if (result > 0) {
            data.name = name;
            if (ownUri) {
                data.uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(newPath)).toString();
            } else if (!TextUtils.isEmpty(data.uri) && !"content".equals(Uri.parse(data.uri).getScheme()) && Build.VERSION.SDK_INT < 29) {
                data.uri = data.path;
            }
            if (adapter.selectedPosition == holder.getAdapterPosition()) {
                adapter.selectedPosition = -1;
            }
            MediaFileUtils.log("updateData:" + MyDatabase.Companion.getDatabase(context).getDao().update(data));
        }
        return result;
    }
}
