/*
 * Click handler that builds a fresh popup menu listing the export qualities from
 * R.array.qualityArray and shows it anchored to qualitySelectTv. A new QualitySelectMenuListener
 * handles the picks and is given the shared quality holder and that same text view.
 */
package app.audio;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class QualityMenuClickListener implements View.OnClickListener {
    public final Context context;
    public final TextView qualitySelectTv;
    public final ObjectRef resultExportQuality;

    public QualityMenuClickListener(Context context, TextView qualitySelectTv, ObjectRef resultExportQuality) {
        this.context = context;
        this.qualitySelectTv = qualitySelectTv;
        this.resultExportQuality = resultExportQuality;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.context;
        TextView qualitySelectTv = this.qualitySelectTv;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(qualitySelectTv, "$qualitySelectTv");
        ObjectRef resultExportQuality = this.resultExportQuality;
        Intrinsics.checkNotNullParameter(resultExportQuality, "$resultExportQuality");
        PopupMenu popupMenu = new PopupMenu(context, qualitySelectTv);
        String[] stringArray = context.getResources().getStringArray(R.array.qualityArray);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026ray(R.array.qualityArray)");
        // Items are added by title only, in array order, so they differ only in text. The confirm
        // handler compares quality as text against the high, medium and low resource strings.
        for (String it : stringArray) {
            popupMenu.getMenu().add(it);
        }
        popupMenu.setOnMenuItemClickListener(new QualitySelectMenuListener(resultExportQuality, qualitySelectTv));
        popupMenu.show();
    }
}
