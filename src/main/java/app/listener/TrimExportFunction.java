/*
 * RxJava function that exports the trim screen's audio. It resolves the source path of the
 * activity's musicEntity, builds the output location from the export name and format, picks the
 * sample rate and bit rate from the chosen quality, then asks BraveVel to merge the tracks in
 * musicList into that output. Unless the exporting dialog was cancelled, the file is saved as an
 * item and returned in a one-element list. A cancelled export deletes its output. It returns null
 * when the entity, its uri or its resolved path is missing, or when saving yields nothing.
 */
package app.listener;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import java.io.File;
import java.util.ArrayList;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.audio.BraveVel;
import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.bravevel.ui.ExportingDialog;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.text.StringUtil;
import app.text.StringUtils;
import app.util.CoreUtils;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.data.AudioFormats;

public final class TrimExportFunction implements Function {
    public final int position;

    public final TrimMusicActivity activity;

    public final ArrayList musicList;

    public final ExportingDialog exportDialog;

    public TrimExportFunction(TrimMusicActivity trimMusicActivity, int position, ArrayList musicList, ExportingDialog exportingDialog) {
       this.activity = trimMusicActivity;
        this.position = position;
        this.musicList = musicList;
        this.exportDialog = exportingDialog;
    }

    @Override
    public final Object apply(Object obj) {
        MusicEntity musicEntity;
        TrimMusicActivity trimMusicActivity = this.activity;
        int position = this.position;
        ArrayList musicList = this.musicList;
        ExportingDialog exportingDialog = this.exportDialog;
        Integer num = (Integer) obj;
        // Each missing input returns null before any output is created.
        if (trimMusicActivity.musicEntity == null || (musicEntity = trimMusicActivity.musicEntity) == null) {
            return null;
        }
        String str = musicEntity.uri;
        if (str == null) {
            return null;
        }
        Uri parse = Uri.parse(str);
        String scheme = parse.getScheme();
        String sourcePath = musicEntity.uri;
        // A content uri is resolved to a file path through MediaFileUtils. Any other scheme, or
        // none, keeps the uri string itself as the path.
        if (Intrinsics.areEqual(scheme, "content")) {
            sourcePath = MediaFileUtils.INSTANCE.getPathFromUri(trimMusicActivity, parse);
        }
        MediaFileUtils.consume(sourcePath);
        if (sourcePath == null) {
            return null;
        }
        String name = new File(sourcePath).getName();
        String extension = null;
        // The extension, dot included, is kept only when the found dot index is above 0, so a name
        // that starts with its dot keeps none.
        if (!TextUtils.isEmpty(name) && StringUtil.indexOf(name, ".", 0, false, 6) > 0) {
            extension = name.substring(StringUtil.indexOf(name, ".", 0, false, 6));
            MediaFileUtils.consume(extension);
        }
        // strip the source extension from the export name
        String replace = StringUtils.replace(trimMusicActivity.exportName, extension == null ? "" : extension, "", false, 4);
        AudioExportHelper audioExportHelper = AudioExportHelper.instance;
        // The first value is used as the output path and the second as its uri. Both go to the
        // merge, to saving and to deletion below.
        Pair<String, String> buildExportUris = audioExportHelper.buildExportUris(replace, trimMusicActivity.exportFormat);
        String outputPath = buildExportUris.getFirst();
        String outputUri = buildExportUris.getSecond();
        // These defaults of 44100 Hz and 128000 bit/s stay in use when the quality text matches
        // none of the three strings below.
        int sampleRate = 44100;

        int bitRate = 128000;
        // Levels 3, 2 and 1 match high, medium and low, looked up for the export format.
        if (Intrinsics.areEqual(trimMusicActivity.exportQuality, trimMusicActivity.getString(R.string.high))) {
            AudioFormats formatHelper = AudioFormats.INSTANCE;
            String str7 = trimMusicActivity.exportFormat;
            Resources resources = trimMusicActivity.getResources();
            sampleRate = formatHelper.getSampleRate(str7, 3, resources);
            String str8 = trimMusicActivity.exportFormat;
            Resources resources2 = trimMusicActivity.getResources();
            bitRate = formatHelper.getBitRate(str8, 3, resources2);
        } else if (Intrinsics.areEqual(trimMusicActivity.exportQuality, trimMusicActivity.getString(R.string.medium))) {
            AudioFormats formatHelper2 = AudioFormats.INSTANCE;
            String str9 = trimMusicActivity.exportFormat;
            Resources resources3 = trimMusicActivity.getResources();
            sampleRate = formatHelper2.getSampleRate(str9, 2, resources3);
            String str10 = trimMusicActivity.exportFormat;
            Resources resources4 = trimMusicActivity.getResources();
            bitRate = formatHelper2.getBitRate(str10, 2, resources4);
        } else if (Intrinsics.areEqual(trimMusicActivity.exportQuality, trimMusicActivity.getString(R.string.low))) {
            AudioFormats formatHelper3 = AudioFormats.INSTANCE;
            String str11 = trimMusicActivity.exportFormat;
            Resources resources5 = trimMusicActivity.getResources();
            sampleRate = formatHelper3.getSampleRate(str11, 1, resources5);
            String str12 = trimMusicActivity.exportFormat;
            Resources resources6 = trimMusicActivity.getResources();
            bitRate = formatHelper3.getBitRate(str12, 1, resources6);
        }
        BraveVel braveVel = BraveVel.INSTANCE;
        braveVel.mergeAudioTracks(position, musicList, outputPath, sampleRate, bitRate);
        // The cancel flag is read only after mergeAudioTracks returns. When it is set, the output
        // is deleted instead of saved.
        if (!exportingDialog.cancelled) {
            ItemData savedItem = AudioExportHelper.saveAudioItem$default(audioExportHelper, trimMusicActivity, outputPath, outputUri, trimMusicActivity.exportFormat, 2, 0, 32 );
            // A null saved item falls through to the final null return.
            if (savedItem != null) {
                return CoreUtils.toArrayList(new ItemData[] {savedItem});
            }
        } else {
            audioExportHelper.deleteExportedFile(trimMusicActivity, outputPath, outputUri);
        }
        return null;
    }
}
