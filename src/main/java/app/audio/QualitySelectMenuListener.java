/*
 * Popup menu handler for the quality choice: the picked item's title is stored unchanged in the
 * holder and shown in the quality label, so both hold the same text. The format listener, by
 * contrast, prefixes a dot. Returning true marks the click as handled.
 */
package app.audio;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class QualitySelectMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final Ref.ObjectRef resultExportQuality;
    public final TextView qualitySelectTv;

    public QualitySelectMenuListener(Ref.ObjectRef objectRef, TextView textView) {
        this.resultExportQuality = objectRef;
        this.qualitySelectTv = textView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Ref.ObjectRef objectRef = this.resultExportQuality;
        TextView textView = this.qualitySelectTv;
        Intrinsics.checkNotNullParameter(objectRef, "$resultExportQuality");
        Intrinsics.checkNotNullParameter(textView, "$qualitySelectTv");
        String charSequence = menuItem.getTitle().toString();
        objectRef.element = charSequence;
        textView.setText(charSequence);
        return true;
    }
}
