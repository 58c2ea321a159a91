/*
 * Handles the choice made in the export result action dialog for the first exported item: setting
 * it as a ringtone, opening it in one of four editor screens, sharing it, or viewing it. Every
 * editor path wraps the item's uri and name in a fresh MusicEntity with fixed defaults. It passes
 * that entity under the extra key "data" with isFromEdit true, logs an analytics event and then
 * finishes the result activity. The ringtone, share and view paths leave the activity open.
 * Nothing happens when the activity has no exported audio.
 */
package app.listener;

import android.content.Intent;
import android.graphics.RectF;

import analytics.Analytics.AnalyticsTracker;
import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.editor.timeline.MusicEntity;
import app.util.MathUtils;

import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

public final class ExportResultActionListener implements ExportResultActivity.ActionDialog.OnActionListener {

    /**
     * Supplies the audio list and the Context for intents and helpers, and is the screen finished
     * after an editor is opened.
     */
    public final ExportResultActivity activity;

    public ExportResultActionListener(ExportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(int index) {
        ExportResultActivity act = this.activity;

        // A null or empty audioList makes every index a no-op, so no list access can go out of
        // range.
        if (act.audioList != null && act.audioList.size() != 0) {
            // Only element 0 is used, even when the list holds several items.
            ItemData data = act.audioList.get(0);

            Intent intent;

            // Indexes 0 to 6 map to fixed actions; any other value falls to default and is
            // ignored.
            switch (index) {
                case 0:
                    // Set Ringtone
                    MathUtils.setRingtone(act, data.path, data.name, 1);

                    // The ringtone call uses data.path, while every editor case below uses
                    // data.uri.
                    AnalyticsTracker.getInstance().logEvent("EXPORT_SUCCESS_CLICK_RINGTONE", "导出成功页点击设置铃声");
                    break;

                case 1:
                    // Open Audio Editor (TrimMusicActivity)
                    String path = data.uri;
                    String name = data.name;

                    // Construct data object (MusicEntity)
                    MusicEntity musicEntity = new MusicEntity(
                        0, name, 0L, path, null, null, 0, 0, 0, 0,
                        0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f,
                        new RectF(), false, false, 0, false
                    );

                    // The entity's other constructor arguments are literals repeated in all four
                    // editor cases, so a change to those defaults has to be made in each case to
                    // keep the screens consistent.
                    intent = new Intent(act, TrimMusicActivity.class);
                    intent.putExtra("data", musicEntity);
                    intent.putExtra("isFromEdit", true);

                    act.startActivity(intent);

                    AnalyticsTracker.getInstance().logEvent("EXPORT_SUCCESS_CLICK_BRAVEVEL", "导出成功页点击音频编辑");
                    // finish runs after startActivity, so the result screen closes while the
                    // editor opens.
                    act.finish();
                    break;

                case 2:
                    // Open Audio Merger
                    String path2 = data.uri;
                    String name2 = data.name;

                    MusicEntity musicEntity2 = new MusicEntity(
                        0, name2, 0L, path2, null, null, 0, 0, 0, 0,
                        0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f,
                        new RectF(), false, false, 0, false
                    );

                    intent = new Intent(act, MergeAudioActivity.class);
                    intent.putExtra("data", musicEntity2);
                    intent.putExtra("isFromEdit", true);
                    // Only the merge screen also receives isFromExport.
                    intent.putExtra("isFromExport", true);

                    act.startActivity(intent);

                    AnalyticsTracker.getInstance().logEvent("EXPORT_SUCCESS_CLICK_AUDIOMERGER", "导出成功页点击音频合并");
                    act.finish();
                    break;

                case 3:
                    // Open Audio Splitter
                    String path3 = data.uri;
                    String name3 = data.name;

                    MusicEntity musicEntity3 = new MusicEntity(
                        0, name3, 0L, path3, null, null, 0, 0, 0, 0,
                        0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f,
                        new RectF(), false, false, 0, false
                    );

                    intent = new Intent(act, SplitAudioActivity.class);
                    intent.putExtra("data", musicEntity3);
                    intent.putExtra("isFromEdit", true);

                    act.startActivity(intent);

                    AnalyticsTracker.getInstance().logEvent("EXPORT_SUCCESS_CLICK_SPLITAUDIO", "导出成功页点击音频分割");
                    act.finish();
                    break;

                case 4:
                    // Open Audio Insert
                    String path4 = data.uri;
                    String name4 = data.name;

                    MusicEntity musicEntity4 = new MusicEntity(
                        0, name4, 0L, path4, null, null, 0, 0, 0, 0,
                        0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f,
                        new RectF(), false, false, 0, false
                    );

                    intent = new Intent(act, InsertAudioActivity.class);
                    intent.putExtra("data", musicEntity4);
                    intent.putExtra("isFromEdit", true);

                    act.startActivity(intent);

                    AnalyticsTracker.getInstance().logEvent("EXPORT_SUCCESS_CLICK_INSERTAUDIO", "导出成功页点击插入音频");
                    act.finish();
                    break;

                case 5:
                    // Share Audio
                    ExportResultActivity.shareClicked = true;

                    // shareClicked is a static flag on the activity class and is already true when
                    // shareAudioFile runs; unlike the editor cases, the activity is not finished.
                    AudioExportHelper companion = AudioExportHelper.instance;
                    companion.shareAudioFile(data, act, "exportResult");

                    AnalyticsTracker.getInstance().logEvent("EXPORT_SUCCESS_CLICK_SHARE", "导出成功页点击设置分享");
                    break;

                // Viewing logs no analytics event and keeps the result activity open.
                case 6:
                    // View Audio
                    AudioExportHelper.instance.viewAudioFile(data, act);
                    break;

                default:
                    break;
            }
        }
    }
}
