/*
 * Click handler that builds a fresh popup menu listing the export formats from R.array.fmtArray
 * and shows it anchored to qualitySelectTv. Picks are handled by a new FormatSelectMenuListener,
 * which is given the shared format holder and the format text view. No state is kept between
 * clicks, so each click rebuilds the menu from the current resources.
 */
package app.audio;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class FormatMenuClickListener implements View.OnClickListener {
    public final Context context;
    public final TextView qualitySelectTv;
    public final ObjectRef resultExportFormat;
    public final TextView formatSelectTv;

    public FormatMenuClickListener(Context context, TextView qualitySelectTv, ObjectRef resultExportFormat, TextView formatSelectTv) {
        this.context = context;
        this.qualitySelectTv = qualitySelectTv;
        this.resultExportFormat = resultExportFormat;
        this.formatSelectTv = formatSelectTv;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.context;
        TextView qualitySelectTv = this.qualitySelectTv;
        ObjectRef resultExportFormat = this.resultExportFormat;
        TextView formatSelectTv = this.formatSelectTv;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(qualitySelectTv, "$qualitySelectTv");
        Intrinsics.checkNotNullParameter(resultExportFormat, "$resultExportFormat");
        Intrinsics.checkNotNullParameter(formatSelectTv, "$formatSelectTv");
        PopupMenu popupMenu = new PopupMenu(context, qualitySelectTv);
        String[] stringArray = context.getResources().getStringArray(R.array.fmtArray);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStringArray(R.array.fmtArray)");
        // Items are added in array order by title only, so they all share the default item id and
        // differ only in their text.
        for (String it : stringArray) {
            popupMenu.getMenu().add(it);
        }
        // The listener gets the same ObjectRef that the confirm handler reads at click time, which
        // is how a picked format can reach the export.
        popupMenu.setOnMenuItemClickListener(new FormatSelectMenuListener(resultExportFormat, formatSelectTv));
        popupMenu.show();
    }
}
