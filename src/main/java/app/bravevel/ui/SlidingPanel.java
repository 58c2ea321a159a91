package app.bravevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The home page's list panel under the tool tiles; it keeps at least the panel height given. */
public final class SlidingPanel extends LinearLayout {
    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets only the minimum height; taller content still grows the panel.
     */
    public void setPanelHeight(int height) {
        setMinimumHeight(height);
    }
}
