/*
 * Popup menu handler for the format choice: the picked item's title is written to the holder it
 * was given and shown in the format label. Example: choosing "wav" stores ".wav" and shows "wav".
 * Returning true marks the click as handled.
 */
package app.audio;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FormatSelectMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final Ref.ObjectRef resultExportFormat;
    public final TextView formatSelectTv;

    public FormatSelectMenuListener(Ref.ObjectRef objectRef, TextView textView) {
        this.resultExportFormat = objectRef;
        this.formatSelectTv = textView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Ref.ObjectRef objectRef = this.resultExportFormat;
        TextView textView = this.formatSelectTv;
        Intrinsics.checkNotNullParameter(objectRef, "$resultExportFormat");
        Intrinsics.checkNotNullParameter(textView, "$formatSelectTv");
        String format = menuItem.getTitle().toString();
        // The stored format keeps its leading dot, the label shows it without
        objectRef.element = '.' + format;
        textView.setText(format);
        return true;
    }
}
