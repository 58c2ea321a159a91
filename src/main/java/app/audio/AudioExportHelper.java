/*
 * Handles the steps around saving an exported audio file: creating output folders, picking a
 * unique output path and its content URI, recording the result with size and duration in the
 * database, and then opening, sharing or deleting it. Several methods branch on API 29. Below it,
 * files are addressed by plain paths; from 29 on, by MediaStore content URIs. showSaveDialog keeps
 * format, quality and name in shared Ref holders, which small listener classes update and which
 * are also handed to the save-button listener. createOutputDirs, deleteExportedFile, viewAudioFile
 * and shareAudioFile catch their own exceptions and only log or print them.
 */
package app.audio;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradelor.database.MyDatabase;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.data.MusicInfoEntity;

import app.audio.data.ItemData;
import hl.productor.ffmpeg.AVTools;
import hl.productor.ffmpeg.ScopedStorageURI;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.media2.UriMetadataRetriever;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import app.player.MediaPlayerManager;
import app.text.StringUtils;
import app.media.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;

public final class AudioExportHelper {
    public static final AudioExportHelper instance = new AudioExportHelper();
    public static String exportPath;
    public static String lastExportName;
    public static ExportCallback saveCallback;
    public static String pendingPath;

    /**
     * Passed by showSaveDialog to both the cancel and the save button listeners.
     */
    public interface ExportCallback {
        void onSave(String exportFormat, String exportQuality, String exportName);
        void onCancel();
    }

    public AudioExportHelper() {}

    /**
     * Creates three folders when missing: the app's files folder under external storage, its out
     * subfolder, and a named folder under the public Music directory. The results of mkdirs are
     * only logged. Any exception, for example from storage access, is caught and logged, so the
     * caller never learns of a failure.
     */
    public final void createOutputDirs() {
        try {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb2.append("/Android/data/mp3.videomp3cutter.ringtonemaker.recorder/files");
            String dirPath = sb2.toString();
            Intrinsics.checkNotNullParameter(dirPath, "path");
            File dir = new File(dirPath);
            boolean exists = dir.exists();
            // The folder is created only when the path neither exists nor is a directory.
            if (!exists) {
                exists = dir.isDirectory();
            }
            if (!exists) {
                File mkdirsFile = new File(dirPath);
                mkdirsFile.mkdirs();
            }
            sb.append(dirPath).append(File.separator).append("out");
            String outputDirPath = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath());
            sb3.append(File.separator).append("MP3 Cutter");
            String musicDirPath = sb3.toString();
            File outFile = new File(outputDirPath);
            File musicFile = new File(musicDirPath);
            // mkdirs also creates any missing parents, so out can appear even if the step above
            // did nothing.
            if (!outFile.exists()) {
                MediaFileUtils.log(outFile.mkdirs());
            }
            if (!musicFile.exists()) {
                MediaFileUtils.log(musicFile.mkdirs());
            }
        } catch (Throwable e) {
            MediaFileUtils.log(e);
        }
    }

    /**
     * Turns a JSON array into a list of MusicInfoEntity. The anonymous TypeToken subclass keeps
     * the element type that erasure would otherwise lose, so Gson builds MusicInfoEntity objects
     * rather than maps. Null input makes Gson return null, and the check below then throws.
     */
    public static ArrayList<MusicInfoEntity> parseMusicList(String jsonList) {
        Object obj = new Gson().fromJson(jsonList, new TypeToken<ArrayList<MusicInfoEntity>>() {}.getType());
        Intrinsics.checkNotNullExpressionValue(obj, "Gson().fromJson(jsonList\u2026icInfoEntity>>() {}.type)");
        return (ArrayList) obj;
    }

    // Default-argument bridge: bit 0x20 of the mask means the duration was not given
    public static ItemData saveAudioItem$default(AudioExportHelper audioExportHelper, Context context, String uriPath, String originPath, String tag, int itemType, int knownDuration, int mask) {
        // The resulting -1 tells saveAudioItem to read the duration from the file itself.
        if ((mask & 32) != 0) {
            knownDuration = -1;
        }
        return audioExportHelper.saveAudioItem(context, uriPath, originPath, tag, itemType, knownDuration);
    }

    /**
     * On API 29 and later only uri is used, and the item is removed through the content resolver.
     * Below 29 only outPath is used: the file is deleted and whether delete succeeded is logged. A
     * failure in either branch, such as an unparseable uri, is caught and logged, not reported.
     */
    public final void deleteExportedFile(Context context, String uri, String outPath) {
        Intrinsics.checkNotNullParameter(outPath, "outPath");
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri uriParse = Uri.parse(uri);
                contentResolver.delete(uriParse, null, null);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("delete newOutputPath ");
                sb.append((Object) new File(outPath).delete());
                sb.append(' ');
                sb.append(outPath);
                MediaFileUtils.log(sb.toString());
            }
        } catch (Throwable e) {
            MediaFileUtils.log(e);
        }
    }

    /**
     * Returns a pair of (write target, real file path). Both branches ask MediaFileUtils for a
     * unique path in the default output folder, built from "/" + fileName and the format. For
     * fileName "song" the name part passed is "/song". From API 29 the first element is the
     * MediaStore content URI for that path; below it, it is the path itself. Callers can therefore
     * use the first element as the write target on every version.
     */
    public final Pair<String, String> buildExportUris(String fileName, String exportFormat) {
        String filePath;
        String contentUri;
        Intrinsics.checkNotNullParameter(exportFormat, "exportFormat");
        if (Build.VERSION.SDK_INT >= 29) {
            MediaFileUtils fileUtils = MediaFileUtils.INSTANCE;
            String outputDir = fileUtils.getDefaultOutputDir();
            StringBuilder sb = new StringBuilder();
            sb.append('/');
            sb.append(fileName);
            filePath = fileUtils.generateUniqueFilePath(outputDir, sb.toString(), exportFormat);
            contentUri = ScopedStorageURI.getContentUriFromPath(filePath, true, true);
        } else {
            MediaFileUtils fileUtils = MediaFileUtils.INSTANCE;
            String outputDir = fileUtils.getDefaultOutputDir();
            StringBuilder sb2 = new StringBuilder();
            sb2.append('/');
            sb2.append(fileName);
            filePath = fileUtils.generateUniqueFilePath(outputDir, sb2.toString(), exportFormat);
            contentUri = filePath;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(filePath);
        sb3.append(' ');
        sb3.append(contentUri);
        MediaFileUtils.log(sb3.toString());
        return new Pair<>(contentUri, filePath);
    }

    /**
     * Opens the item in an app the user picks from a chooser. The comparison of FALSE with TRUE is
     * always unequal, so the stored uri is used whenever it is non-empty. Otherwise a FileProvider
     * URI is built from the item's path.
     */
    public final void viewAudioFile(ItemData itemData, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            boolean useStoredUri = !Intrinsics.areEqual(Boolean.FALSE, Boolean.TRUE) && !TextUtils.isEmpty(itemData.uri);
            Uri uri;
            if (useStoredUri) {
                uri = Uri.parse(itemData.uri);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(itemData.uri)");
            } else {
                // The authority is the package name plus ".fileprovider". If no provider is
                // declared for it, or the path is outside its roots, getUriForFile throws and the
                // catch below only prints the error.
                String authority = context.getPackageName() + ".fileprovider";
                File file = new File(itemData.path);
                Uri fileUri = FileProvider.getUriForFile(context, authority, file);
                MediaFileUtils.log(fileUri);
                Intrinsics.checkNotNullExpressionValue(fileUri, "{\n            val uriFor\u2026     uriForFile\n        }");
                uri = fileUri;
            }
            intent.setDataAndType(uri, "audio/*");
            // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and
            // FLAG_GRANT_WRITE_URI_PERMISSION, which let the chosen app open the URI.
            intent.addFlags(1);
            intent.addFlags(2);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.open_with)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an exported file in the database and returns the stored ItemData, or null when
     * uriPath is empty. On API 29 and later, a uriPath with a content scheme is kept as the stored
     * uri; otherwise a content URI is derived from originPath. Below 29 the uri is always derived.
     * The size is the file length of originPath, which is 0 when the file is missing.
     */
    public final ItemData saveAudioItem(Context context, String uriPath, String originPath, String tag, int itemType, int knownDuration) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uriPath, "uriPath");
        Intrinsics.checkNotNullParameter(originPath, "originPath");
        if (TextUtils.isEmpty(uriPath)) {
            return null;
        }
        String uriString = uriPath;
        File file = new File(originPath);
        long length = file.length();
        if (Build.VERSION.SDK_INT >= 29) {
            Uri uriParse = Uri.parse(uriPath);
            if (!StringUtils.startsWith(uriParse.getScheme(), "content", false, 2)) {
                uriString = ScopedStorageURI.getContentUriFromPath(originPath, true, true);
            }
        } else {
            uriString = ScopedStorageURI.getContentUriFromPath(originPath, true, true);
        }
        // A knownDuration of -1 means unknown and starts a lookup. Any other value, including 0,
        // is stored as given.
        int duration = knownDuration;
        if (duration == -1) {
            // A zero length, which also covers a missing file, skips the lookup and stores
            // duration 0.
            if (length > 0) {
                Intrinsics.checkNotNullExpressionValue(uriString, "uriString");
                String durationString = "0";
                try {
                    UriMetadataRetriever mRetriever = new UriMetadataRetriever(context);
                    mRetriever.setDataSourcePath(uriString);
                    // The retriever's answer is used as the duration text. It may be null, which
                    // is mapped to "0" below.
                    durationString = mRetriever.extractMetadata(9);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("out:");
                    sb2.append((Object) uriString);
                    sb2.append(" duration:");
                    sb2.append((Object) durationString);
                    mRetriever.release();
                } catch (Exception e) {
                    // Fall back to ffmpeg when the metadata retriever fails
                    try {
                        int avDuration = AVTools.getAVDuration(uriString);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("out:");
                        sb3.append((Object) uriString);
                        sb3.append(" avDuration:");
                        sb3.append(avDuration);
                        durationString = String.valueOf(avDuration);
                    } catch (Throwable e2) {
                        // With both lookups failed, the duration becomes 0 instead of an error
                        // reaching the caller.
                        durationString = "0";
                    }
                }
                if (durationString == null) {
                    durationString = "0";
                }
                // Example: with knownDuration -1, a 2048-byte file and a retriever result of
                // "183000", the duration becomes 183000. If the retriever throws and the fallback
                // returns 0, the duration is 0.
                duration = Integer.parseInt(durationString);
            } else {
                duration = 0;
            }
        }
        String strFormatElapsedTime = DateUtils.formatElapsedTime(((long) knownDuration) / 1000);
        Intrinsics.checkNotNullExpressionValue(strFormatElapsedTime, "formatElapsedTime(time / 1000)");
        StringBuilder sb4 = new StringBuilder();
        sb4.append("file length:");
        sb4.append(length);
        sb4.append(" extractMetadata duration:");
        sb4.append(strFormatElapsedTime);
        // Built from the file name, tag, length, originPath, the chosen uri string, the current
        // time in milliseconds, the resolved duration and itemType.
        ItemData itemData = new ItemData(0, 0, file.getName(), tag, length, originPath, uriString, null, System.currentTimeMillis(), (long) duration, itemType);
        MyDatabase database = MyDatabase.Companion.getDatabase(context);
        database.getDao().insert(itemData);
        // The same object that was inserted is returned, so callers see exactly the stored values.
        return itemData;
    }

    /**
     * Sends the item to another app through a share chooser, choosing the uri the same way
     * viewAudioFile does. Once the chooser starts, source "exportResult" sets
     * ExportResultActivity.isFromShare and "main" sets MainActivity's rate-share flag. Other
     * sources, including null, set nothing. If startActivity throws, neither flag is set.
     */
    public final void shareAudioFile(ItemData itemData, Context context, String source) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            boolean useStoredUri = !Intrinsics.areEqual(Boolean.FALSE, Boolean.TRUE) && !TextUtils.isEmpty(itemData.uri);
            Uri uri;
            if (useStoredUri) {
                uri = Uri.parse(itemData.uri);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(itemData.uri)");
            } else {
                String authority = context.getPackageName() + ".fileprovider";
                File file = new File(itemData.path);
                Uri fileUri = FileProvider.getUriForFile(context, authority, file);
                MediaFileUtils.log(fileUri);
                Intrinsics.checkNotNullExpressionValue(fileUri, "{\n            val uriFor\u2026     uriForFile\n        }");
                uri = fileUri;
            }
            // The stream extra carries the audio itself; subject and text are fixed strings.
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.SUBJECT", "Shared by mp3cutter");
            intent.putExtra("android.intent.extra.TEXT", "#mp3cutter");
            intent.setType("audio/*");
            intent.addFlags(1);
            intent.addFlags(2);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
            if (Intrinsics.areEqual(source, "exportResult")) {
                ExportResultActivity.isFromShare = true;
            } else if (Intrinsics.areEqual(source, "main")) {
                MainActivity.Companion.setShouldShowRateShare(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the save-settings dialog after pausing playback. The three Ref.ObjectRef holders start
     * with the passed format, quality and name. They are shared by reference with the listeners
     * below, so a choice made in a popup menu is seen when save is pressed. fileName and title may
     * be null, and then the edit text and the title keep their layout text.
     */
    public final void showSaveDialog(Context context, String exportFormat, String exportQuality, String fileName, String audioFunType, ExportCallback exportCallback, String title) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exportFormat, "exportFormat");
        Intrinsics.checkNotNullParameter(exportQuality, "exportQuality");
        Intrinsics.checkNotNullParameter(audioFunType, "audioFunType");
        MediaPlayerManager.INSTANCE.pauseIfPlaying();
        Ref.ObjectRef resultExportFormat = new Ref.ObjectRef();
        resultExportFormat.element = exportFormat;
        Ref.ObjectRef resultExportQuality = new Ref.ObjectRef();
        resultExportQuality.element = exportQuality;
        Ref.ObjectRef resultFileName = new Ref.ObjectRef();
        resultFileName.element = fileName;
        View viewInflate = View.inflate(context, R.layout.dialog_merge_save_layout, null);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(context, layoutId, root)");
        AlertDialog alertDialogCreate = new AlertDialog.Builder(context, R.style.NoFrame).setView(viewInflate).create();
        View qualitySelectView = viewInflate.findViewById(R.id.qualitySelectTv);
        Intrinsics.checkNotNullExpressionValue(qualitySelectView, "view.findViewById(R.id.qualitySelectTv)");
        TextView qualitySelectTv = (TextView) qualitySelectView;
        View formatSelectView = viewInflate.findViewById(R.id.formatSelectTv);
        Intrinsics.checkNotNullExpressionValue(formatSelectView, "view.findViewById(R.id.formatSelectTv)");
        TextView formatSelectTv = (TextView) formatSelectView;
        View editTextView = viewInflate.findViewById(R.id.editTextText);
        Intrinsics.checkNotNullExpressionValue(editTextView, "view.findViewById(R.id.editTextText)");
        EditText editTextEditTextText = (EditText) editTextView;
        View cancelView = viewInflate.findViewById(R.id.cancelBtn);
        Intrinsics.checkNotNullExpressionValue(cancelView, "view.findViewById(R.id.cancelBtn)");
        Button cancelBtn = (AppCompatButton) cancelView;
        View saveView = viewInflate.findViewById(R.id.saveBtn);
        Intrinsics.checkNotNullExpressionValue(saveView, "view.findViewById(R.id.saveBtn)");
        Button saveBtn = (AppCompatButton) saveView;
        View titleNameView = viewInflate.findViewById(R.id.titleNameTv);
        Intrinsics.checkNotNullExpressionValue(titleNameView, "view.findViewById(R.id.titleNameTv)");
        TextView titleNameTv = (TextView) titleNameView;
        View formatViewById = viewInflate.findViewById(R.id.formatView);
        Intrinsics.checkNotNullExpressionValue(formatViewById, "view.findViewById(R.id.formatView)");
        View formatView = formatViewById;
        View qualityViewById = viewInflate.findViewById(R.id.qualityView);
        Intrinsics.checkNotNullExpressionValue(qualityViewById, "view.findViewById(R.id.qualityView)");
        View qualityView = qualityViewById;
        boolean hasFormat = true;
        if (title != null) {
            titleNameTv.setText(title);
        }
        String initialName = (String) resultFileName.element;
        if (initialName != null) {
            editTextEditTextText.setText(initialName);
        }
        // An empty format leaves the format label as the layout set it. Otherwise the label shows
        // the format passed through StringUtils.replace of "." with "", e.g. ".mp3" as "mp3". This
        // matches the leading dot that FormatSelectMenuListener stores.
        if (exportFormat.length() <= 0) {
            hasFormat = false;
        }
        if (hasFormat) {
            formatSelectTv.setText(StringUtils.replace(exportFormat, ".", "", false, 4));
        }
        formatView.setOnClickListener(new FormatMenuClickListener(context, qualitySelectTv, resultExportFormat, formatSelectTv));
        // Unlike the format, the quality text is shown exactly as passed, even when empty.
        qualitySelectTv.setText(exportQuality);
        qualityView.setOnClickListener(new QualityMenuClickListener(context, qualitySelectTv, resultExportQuality));
        cancelBtn.setOnClickListener(new DismissDialogClickListener(alertDialogCreate, exportCallback));
        // The holders given to save are the same objects given to the format and quality listeners
        // above; that is what links the menus to the saved values.
        saveBtn.setOnClickListener(new ExportConfirmClickListener(editTextEditTextText, context, resultExportQuality, resultExportFormat, audioFunType, exportCallback, resultFileName, alertDialogCreate));
        alertDialogCreate.show();
        // The width is applied after show(). A null window or null attributes leave the default
        // size, and the int cast truncates the dimension to whole pixels.
        float dimension = context.getResources().getDimension(R.dimen.dialog_save_config_width);
        Window window = alertDialogCreate.getWindow();
        WindowManager.LayoutParams layoutParams = window == null ? null : window.getAttributes();
        if (layoutParams != null) {
            layoutParams.width = (int) dimension;
        }
        Window window2 = alertDialogCreate.getWindow();
        if (window2 != null) {
            window2.setAttributes(layoutParams);
        }
    }

}
