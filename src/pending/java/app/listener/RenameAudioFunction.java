package app.listener;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.database.MyDatabase;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;

import app.audio.data.ItemData;

import java.io.File;

/**
 * Renames one audio item: first through the content resolver for a uri owned by another provider,
 * then on disk, and writes the new name to the database only if at least one step succeeded.
 */
public final class RenameAudioFunction implements v8.c_2 {
    public final ItemData item;

    public final String trimName;

    public final Context context;

    public final MyAudioCenterActivity.AudioCenterActions owner;

    public final MyAudioCenterActivity.MusicItem holder;

    public RenameAudioFunction(ItemData itemData, String str, Context context, MyAudioCenterActivity.AudioCenterActions audioCenterActions, MyAudioCenterActivity.MusicItem musicItem) {
        this.item = itemData;
        this.trimName = str;
        this.context = context;
        this.owner = audioCenterActions;
        this.holder = musicItem;
    }

    @Override
    public final Object apply(Object it1) {
        ItemData itemData = this.item;
        String trimName = this.trimName;
        Context context = this.context;
        MyAudioCenterActivity.AudioCenterActions audioCenterActions = this.owner;
        RecyclerView.b0_2 viewHolder = this.holder;
        Integer it = (Integer) it1;
        g2.a_2.h(itemData, "$data");
        g2.a_2.h(trimName, "$trim");
        g2.a_2.h(context, "$context");
        g2.a_2.h(audioCenterActions, "this$0");
        g2.a_2.h(viewHolder, "$holder");
        g2.a_2.h(it, "it");
        String path = itemData.path;
        g2.a_2.f(path);
        String samePath = itemData.path;
        g2.a_2.f(samePath);
        // Index of the last slash, so the folder keeps everything before the file name; a path
        // with no slash gives -1 and substring then throws.
        int slashIndex = z9.g_2.F(samePath, "/", 0, false, 6);
        String folder = path.substring(0, slashIndex);
        g2.a_2.g(folder, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // New path is folder, separator, trimmed name and the stored format suffix, e.g. "/music"
        // + "/" + "song2" + ".mp3".
        String newPath = androidx.activity.c_2.d(folder).append(File.separator).append(trimName).append(itemData.format).toString();
        int result = 0;
        try {
            // The resolver update runs only for a non-empty uri whose authority does not contain
            // this app's package name.
            if (!TextUtils.isEmpty(itemData.uri)) {
                String stringUri = itemData.uri;
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", trimName);
                contentValues.put("_data", newPath);
                Uri uri = Uri.parse(itemData.uri);
                String authority = uri.getAuthority();
                // Only uris that do not belong to this app's own provider are updated through the resolver
                boolean isForeignUri = false;
                if (authority != null) {
                    String packageName = context.getPackageName();
                    g2.a_2.g(packageName, "context.packageName");
                    isForeignUri = !z9.g_2.x(authority, packageName, false, 2);
                }
                if (isForeignUri) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        try {
                            // Adding 0 leaves the count of updated rows as the starting value of
                            // the result.
                            result = context.getContentResolver().update(uri, contentValues, null, null) + 0;
                        } catch (RecoverableSecurityException e) {
                            PendingIntent actionIntent = e.getUserAction().getActionIntent();
                            g2.a_2.g(actionIntent, "e.userAction.actionIntent");
                            IntentSender intentSender = actionIntent.getIntentSender();
                            g2.a_2.g(intentSender, "actionIntent.intentSender");
                            try {
                                ((Activity) context).startIntentSenderForResult(intentSender, 122, null, 0, 0, 0);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            result = 0;
                        }
                    } else {
                        result = context.getContentResolver().update(uri, contentValues, null, null) + 0;
                    }
                }
            }
            new StringBuilder().append("result:").append(result);
        } catch (Throwable th) {
        }
        try {
            if (!TextUtils.isEmpty(itemData.path)) {
                // A successful rename adds one to the result and moves the stored path, so the
                // file uri built below points at the new file.
                boolean renamed = new File(itemData.path).renameTo(new File(newPath));
                new StringBuilder().append("renameTo:").append(renamed);
                if (renamed) {
                    result++;
                    itemData.path = newPath;
                }
            }
        } catch (Throwable th2) {
        }
        // Any success, from the resolver or from the file, counts; with both failed the item and
        // database are left untouched.
        if (result > 0) {
            itemData.name = trimName;
            if (!TextUtils.isEmpty(itemData.uri)) {
                Uri uriParse = Uri.parse(itemData.uri);
                String authority2 = uriParse.getAuthority();
                boolean isOwnUri = false;
                if (authority2 != null) {
                    String packageName2 = context.getPackageName();
                    g2.a_2.g(packageName2, "context.packageName");
                    isOwnUri = z9.g_2.x(authority2, packageName2, false, 2);
                }
                if (isOwnUri) {
                    // The Boolean comparison is always equal, so this branch never runs and own
                    // uris are always rebuilt from the file.
                    if (!g2.a_2.a(Boolean.TRUE, Boolean.TRUE) && !TextUtils.isEmpty(itemData.uri)) {
                        Uri uri2 = Uri.parse(itemData.uri);
                        g2.a_2.g(uri2, "parse(itemData.uri)");
                        itemData.uri = uri2.toString();
                    } else {
                        File file = new File(itemData.path);
                        // Own uris are regenerated through the app's file provider, since the old
                        // one named the previous path.
                        String providerAuthority = context.getPackageName() + ".fileprovider";
                        Uri uri3 = FileProvider.a(context, providerAuthority).b(file);
                        g2.a_2.g(uri3, "{\n            val uriFor\u2026     uriForFile\n        }");
                        itemData.uri = uri3.toString();
                    }
                } else if (!g2.a_2.a(uriParse.getScheme(), "content") && Build.VERSION.SDK_INT < 29) {
                    itemData.uri = itemData.path;
                }
            }
            int selectedPosition = audioCenterActions.selectedPosition;
            int adapterPosition = viewHolder.e();
            // Clears the selection when it was on the row just renamed.
            if (selectedPosition == adapterPosition) {
                audioCenterActions.selectedPosition = -1;
            }
            androidx.activity.c_2.e("updateData:", MyDatabase.Companion.getDatabase(context).getDao().update(itemData));
        }
        return Integer.valueOf(result);
    }
}
