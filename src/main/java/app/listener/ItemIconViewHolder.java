/*
 * Holds the icon, title and pro badge views of one icon-list row, looking each up once when the
 * holder is created.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

public class ItemIconViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView iconView;
    public ImageView proIconView;
    
    public TextView titleView;
    
    public ItemIconViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.iconIv);
        // Each lookup is checked at once, so a layout lacking any of the three ids fails at
        // construction with a NullPointerException rather than later at bind time.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iconIv)");
        iconView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.titleTv);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.titleTv)");
        titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.ivPro);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.ivPro)");
        proIconView = (ImageView) findViewById3;
    }
}
