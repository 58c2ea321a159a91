/*
 * Forwards a row click to the export adapter's item listener, passing the position fixed when this
 * listener was built; nothing happens while the adapter has no listener.
 */
package app.listener;

import android.view.View;

import com.obsavel.mp3editor.act.ExportResultActivity;

public final class ExportItemClickListener
        implements View.OnClickListener {

    public final ExportResultActivity.ExportItemAdapter adapter;
    public final int position;

    public ExportItemClickListener(ExportResultActivity.ExportItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ExportResultActivity.ExportItemAdapter.ExportItemListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(this.position);
        }
    }
}
