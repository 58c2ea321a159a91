/*
 * Handles taps on list row controls, and the mode decides which action runs. Mode 0 opens the edit
 * popup menu for an export result item and hands its choices to ExportMenuItemListener. Any other
 * mode toggles a row's collect icon. It then adds that row's entity to, or removes it from, the
 * app-wide music or ringtone collection list chosen by the adapter's listType, and saves the whole
 * chosen list as JSON. The icon's selected state alone decides whether the entity is added or
 * removed.
 */
package app.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.audio.data.ItemData;
import app.event.MusicListEmptyEvent;
import app.music.click.MusicListAdapter;
import app.util.AdUtils;
import com.google.gson.Gson;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.data.MusicInfoEntity;
import kotlin.jvm.internal.Intrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class ExportItemActionListener
        implements View.OnClickListener {

    /**
     * With 0, target is the activity and data the item. With any other value, target is the row
     * holder, data the adapter and index the row position.
     */
    public final int mode;
    public final Object target;
    public final Object data;
    public final int index;

    public ExportItemActionListener(Object target, Object data, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ExportResultActivity activity = (ExportResultActivity) target;
                ItemData itemData = (ItemData) data;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(itemData, "$itemData");

                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "v.context");

                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.inflate(R.menu.item_export_result_edit_menu);
                popupMenu.setOnMenuItemClickListener(new ExportMenuItemListener(itemData, context));
                popupMenu.show();
                break;
            }

            default:
                MusicListAdapter.MusicViewHolder holder =
                        (MusicListAdapter.MusicViewHolder) target;

                MusicListAdapter adapter =
                        (MusicListAdapter) data;

                int position = index;

                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                // The selected flag is flipped first and then read back. A tap on an unselected
                // icon therefore adds the entity, and a tap on a selected one removes it.
                ImageView collectIv = holder.collectIv;

                if (collectIv != null) {
                    Boolean selected = collectIv.isSelected();
                    Intrinsics.checkNotNull(selected);
                    collectIv.setSelected(!selected);
                }

                // If the holder has no collect icon, checked is null and checkNotNull throws, so
                // nothing is added, removed or saved.
                Boolean checked = (holder.collectIv != null) ? holder.collectIv.isSelected() : null;
                Intrinsics.checkNotNull(checked);

                if (checked) {
                    // listType 1 routes to the music collection and any other value to the
                    // ringtone collection. The entity is read at index from the adapter's
                    // musicList, and a null list makes checkNotNull throw.
                    if (adapter.listType == 1) {
                        ArrayList<MusicInfoEntity> musicCollectList = MyApplication.musicCollectList;
                        ArrayList<MusicInfoEntity> rowList = adapter.musicList;
                        MusicInfoEntity entity = rowList != null ? rowList.get(position) : null;
                        Intrinsics.checkNotNull(entity);
                        // add does not look for an existing equal entry, so adding the same entity
                        // twice leaves two copies.
                        musicCollectList.add(entity);
                    } else {
                        ArrayList<MusicInfoEntity> ringCollectList = MyApplication.ringCollectList;
                        ArrayList<MusicInfoEntity> rowList = adapter.musicList;
                        MusicInfoEntity entity = rowList != null ? rowList.get(position) : null;
                        Intrinsics.checkNotNull(entity);
                        ringCollectList.add(entity);
                    }
                } else {
                    if (adapter.listType == 1) {
                        ArrayList<MusicInfoEntity> musicCollectList = MyApplication.musicCollectList;
                        ArrayList<MusicInfoEntity> rowList = adapter.musicList;
                        MusicInfoEntity entity = rowList != null ? rowList.get(position) : null;
                        Intrinsics.checkNotNull(entity);
                        // ArrayList.remove(Object) drops only the first element equal to the
                        // entity and leaves the list unchanged when nothing matches.
                        musicCollectList.remove(entity);
                    } else {
                        ArrayList<MusicInfoEntity> ringCollectList = MyApplication.ringCollectList;
                        ArrayList<MusicInfoEntity> rowList = adapter.musicList;
                        MusicInfoEntity entity = rowList != null ? rowList.get(position) : null;
                        Intrinsics.checkNotNull(entity);
                        ringCollectList.remove(entity);
                    }

                    // Only a selectable adapter is redrawn after a removal. Only then is its own
                    // musicList checked, and a null or zero-size list posts MusicListEmptyEvent on
                    // the default EventBus.
                    if (adapter.selectable) {
                        adapter.notifyDataSetChanged();

                        ArrayList<MusicInfoEntity> musicList = adapter.musicList;

                        // Tell listeners that the collection list is now empty
                        if (musicList == null || musicList.size() == 0) {
                            EventBus.getDefault().post(new MusicListEmptyEvent());
                        }
                    }
                }

                // Persist the updated collection list
                if (adapter.listType == 1) {
                    View itemView = holder.itemView;

                    // The whole list is serialized after both adds and removes, and it replaces
                    // the value stored earlier under the same key.
                    String json = new Gson().toJson(MyApplication.musicCollectList);
                    Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(MyApplication.musicCollectList)");

                    AdUtils.putString(itemView.getContext(),
                            "music_collection_list", json);
                } else {
                    View itemView2 = holder.itemView;

                    String json2 = new Gson().toJson(MyApplication.ringCollectList);
                    Intrinsics.checkNotNullExpressionValue(json2, "Gson().toJson(MyApplication.ringCollectList)");

                    AdUtils.putString(itemView2.getContext(),
                            "ring_collection_list", json2);
                }
                break;
        }
    }
}
