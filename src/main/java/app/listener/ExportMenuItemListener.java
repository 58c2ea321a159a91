/*
 * Handles the popup menu on the export result page. The edit item releases the shared media player
 * and opens the trim screen with a new entity built from the item's name and uri. The three set-as
 * items register the file at data.path as an alarm, notification or ringtone, and share hands the
 * item to the export helper. Each recognised action logs an analytics event.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.media.RingtoneManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import analytics.Analytics;
import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import app.util.MathUtils;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class ExportMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final ItemData data;
    public final Context context;

    public ExportMenuItemListener(ItemData data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ItemData data = this.data;
        Context context = this.context;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");

        int itemId = menuItem.getItemId();

        if (itemId == R.id.trimMusic) {
            MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
            // Playback is released before the trim screen is opened.
            mediaPlayerManager.release();

            // Trimming uses data.uri as its source, while the set-as actions below use data.path.
            String srcPath = data.uri;
            String fileName = data.name;
            // Only name and path are set here; the other arguments are the entity's defaults.
            MusicEntity musicEntity = new MusicEntity(0, fileName, 0L, srcPath, null, null, 0, 0, 0, 0, 0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new RectF(), false, false, 0, false);
            Intent intent = new Intent();
            intent.setClass(context, TrimMusicActivity.class);
            // The entity travels in the data extra, and isFromEdit is set to true.
            intent.putExtra("data", musicEntity);
            intent.putExtra("isFromEdit", true);
            context.startActivity(intent);

            Analytics analytics = Analytics.getInstance();
            analytics.logEvent("EXPORT_SUCCESS_CLICK_BRAVEVEL", "导出成功页点击音频编辑");
        } else if (itemId != R.id.share) {
            switch (itemId) {
                case R.id.setAsClock: {
                    MathUtils.setAs(context, data.path, data.name, RingtoneManager.TYPE_ALARM);
                    Analytics analytics = Analytics.getInstance();
                    analytics.logEvent("EXPORT_SUCCESS_CLICK_ALARM", "导出成功页点击设置闹钟");
                    break;
                }
                case R.id.setAsNotify: {
                    MathUtils.setAs(context, data.path, data.name, RingtoneManager.TYPE_NOTIFICATION);
                    Analytics analytics = Analytics.getInstance();
                    analytics.logEvent("EXPORT_SUCCESS_CLICK_NOTIFICATION", "导出成功页点击设置通知");
                    break;
                }
                case R.id.setAsRing: {
                    MathUtils.setAs(context, data.path, data.name, RingtoneManager.TYPE_RINGTONE);
                    Analytics analytics = Analytics.getInstance();
                    analytics.logEvent("EXPORT_SUCCESS_CLICK_RINGTONE", "导出成功页点击设置铃声");
                    break;
                }
            }

        } else {
            AudioExportHelper.instance.shareAudioFile(data, context, "exportResult");
            Analytics analytics = Analytics.getInstance();
            analytics.logEvent("EXPORT_SUCCESS_CLICK_SHARE", "导出成功页点击设置分享");
        }

        // Returns true for every id, including unknown ones, so each click is reported as handled.
        return true;
    }
}
