/*
 * Renames an audio item's file and its content-resolver entry as the map step of an RxJava chain,
 * then saves the updated item to the database. apply builds the new path in the same folder from
 * the trimmed name plus the item's format. It updates the resolver row when the uri belongs to
 * another provider, renames the file on disk, and adds each success to result. When result is
 * above zero, it rewrites the item's name, path and uri, clears the selection if the renamed row
 * was selected, and writes the item through the DAO. Either the activity actions or the studio
 * adapter holds the selection state.
 */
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
import app.bravevel.ui.AudioCenterFragment;
import app.media.MediaFileUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class RenameAudioFunction implements io.reactivex.functions.Function {
    public final ItemData item;

    /**
     * Used as-is for the display name, and with the item's format appended for the file name.
     */
    public final String trimName;

    public final Context context;

    public final MyAudioCenterActivity.AudioCenterActions owner;

    /**
     * Its adapter position is compared with the selected position after a successful rename.
     */
    public final RecyclerView.ViewHolder holder;

    /** Set instead of owner when the rename comes from the Studio list. */
    public AudioCenterFragment.AudioListAdapter studio;

    /**
     * From the activity list, owner is set and studio stays null; apply checks studio to decide
     * where to read and clear the selection.
     */
    public RenameAudioFunction(ItemData itemData, String str, Context context, MyAudioCenterActivity.AudioCenterActions audioCenterActions, MyAudioCenterActivity.MusicItem musicItem) {
        this.item = itemData;
        this.trimName = str;
        this.context = context;
        this.owner = audioCenterActions;
        this.holder = musicItem;
    }

    public RenameAudioFunction(ItemData itemData, String str, Context context, AudioCenterFragment.AudioListAdapter adapter, AudioCenterFragment.AudioViewHolder holder) {
        this.item = itemData;
        this.trimName = str;
        this.context = context;
        this.owner = null;
        this.holder = holder;
        this.studio = adapter;
    }

    @Override
    public final Object apply(Object it1) {
        ItemData itemData = this.item;
        String trimName = this.trimName;
        Context context = this.context;
        MyAudioCenterActivity.AudioCenterActions audioCenterActions = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Integer it = (Integer) it1;
        Intrinsics.checkNotNullParameter(itemData, "$data");
        Intrinsics.checkNotNullParameter(trimName, "$trim");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(studio != null ? studio : audioCenterActions, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(it, "it");
        String path = itemData.path;
        Intrinsics.checkNotNull(path);
        String samePath = itemData.path;
        Intrinsics.checkNotNull(samePath);
        // The folder is everything before the last slash. For path /a/old.mp3 the folder is /a,
        // and the new path is /a/ then trimName then format, with no separator before the format.
        // A path without a slash gives -1 and substring throws outside the try blocks.
        int slashIndex = samePath.lastIndexOf("/");
        String folder = path.substring(0, slashIndex);
        Intrinsics.checkNotNullExpressionValue(folder, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        String newPath = new StringBuilder(folder).append(File.separator).append(trimName).append(itemData.format).toString();
        int result = 0;
        try {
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
                    Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                    isForeignUri = !authority.contains(packageName);
                }
                if (isForeignUri) {
                    // From API 29, updating a media item the app does not own can throw
                    // RecoverableSecurityException. The user's permission prompt is then launched
                    // with request code 122, and this step counts as zero. A context that is not
                    // an Activity throws ClassCastException, which is caught and printed.
                    if (Build.VERSION.SDK_INT >= 29) {
                        try {
                            result = context.getContentResolver().update(uri, contentValues, null, null) + 0;
                        } catch (RecoverableSecurityException e) {
                            PendingIntent actionIntent = e.getUserAction().getActionIntent();
                            Intrinsics.checkNotNullExpressionValue(actionIntent, "e.userAction.actionIntent");
                            IntentSender intentSender = actionIntent.getIntentSender();
                            Intrinsics.checkNotNullExpressionValue(intentSender, "actionIntent.intentSender");
                            try {
                                ((Activity) context).startIntentSenderForResult(intentSender, 122, null, 0, 0, 0);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            result = 0;
                        }
                    } else {
                        // Below API 29 the update runs with no permission recovery path; its
                        // returned row count becomes the starting value of result.
                        result = context.getContentResolver().update(uri, contentValues, null, null) + 0;
                    }
                }
            }
            new StringBuilder().append("result:").append(result);
        } catch (Throwable th) {
        }
        // The file rename runs even when the resolver step failed or was skipped; a successful
        // renameTo adds one to whatever the resolver returned.
        try {
            if (!TextUtils.isEmpty(itemData.path)) {
                boolean renamed = new File(itemData.path).renameTo(new File(newPath));
                new StringBuilder().append("renameTo:").append(renamed);
                if (renamed) {
                    result++;
                    itemData.path = newPath;
                } else if (result > 0 && new File(newPath).exists()) {
                    itemData.path = newPath;
                }
            }
        } catch (Throwable th2) {
        }
        // Nothing changes in memory or in the database unless at least one step succeeded.
        if (result > 0) {
            itemData.name = trimName;
            if (!TextUtils.isEmpty(itemData.uri)) {
                Uri uriParse = Uri.parse(itemData.uri);
                String authority2 = uriParse.getAuthority();
                boolean isOwnUri = false;
                if (authority2 != null) {
                    String packageName2 = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName2, "context.packageName");
                    isOwnUri = authority2.contains(packageName2);
                }
                // In the FileProvider branch the uri is rebuilt from the new path with the package
                // name plus .fileprovider as authority; getUriForFile throws
                // IllegalArgumentException if no such provider covers that file.
                if (isOwnUri) {
                    if (!Intrinsics.areEqual(Boolean.TRUE, Boolean.TRUE) && !TextUtils.isEmpty(itemData.uri)) {
                        Uri uri2 = Uri.parse(itemData.uri);
                        Intrinsics.checkNotNullExpressionValue(uri2, "parse(itemData.uri)");
                        itemData.uri = uri2.toString();
                    } else {
                        File file = new File(itemData.path);
                        String providerAuthority = context.getPackageName() + ".fileprovider";
                        Uri uri3 = FileProvider.getUriForFile(context, providerAuthority, file);
                        Intrinsics.checkNotNullExpressionValue(uri3, "{\n            val uriFor\u2026     uriForFile\n        }");
                        itemData.uri = uri3.toString();
                    }
                } else if (!Intrinsics.areEqual(uriParse.getScheme(), "content") && Build.VERSION.SDK_INT < 29) {
                    itemData.uri = itemData.path;
                }
            }
            // The selection lives on whichever owner is set; if the renamed row was the selected
            // one, it is reset to -1.
            int selectedPosition = studio != null ? studio.selectedPosition : audioCenterActions.selectedPosition;
            int adapterPosition = viewHolder.getAdapterPosition();
            if (selectedPosition == adapterPosition) {
                if (studio != null) studio.selectedPosition = -1; else audioCenterActions.selectedPosition = -1;
            }
            // The DAO update result is only logged; the Integer returned below tells the
            // subscriber whether any step changed something.
            MediaFileUtils.log("updateData:" + MyDatabase.Companion.getDatabase(context).getDao().update(itemData));
        }
        return Integer.valueOf(result);
    }
}
