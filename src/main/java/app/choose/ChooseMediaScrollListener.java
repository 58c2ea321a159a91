/*
 * Watches the chooser's media list as it scrolls and passes scroll state on to its adapter. Scroll
 * state decides whether rows animate, and scroll direction sets the adapter's reversed flag. The
 * listener also keeps a running vertical offset, with a flag that turns on past 100 pixels.
 */
package app.choose;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.media.ChooseMediaDataActivity;

public final class ChooseMediaScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Sum of every vertical delta seen so far, so it is an offset from where scrolling began.
     */
    public int scrollY;
    /**
     * Set once the offset rises above 100 and cleared only when it comes back to 0 or less, so
     * small movements in between do not toggle it.
     */
    public boolean scrolledPastThreshold;
    public final ChooseMediaDataActivity activity;
    public ChooseMediaScrollListener(ChooseMediaDataActivity activity) { this.activity = activity; }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ChooseMediaDataActivity chooseActivity = this.activity;
        {
            boolean animate = true;
            SwipeRefreshLayout swipeRefreshLayout = chooseActivity.getBinding().swipeRefreshLayout;
            // Without a refresh layout, only the idle state turns animation off.
            if (swipeRefreshLayout != null) {
                // Animation is off while the list refreshes or once scrolling has stopped (state 0
                // is idle).
                if (chooseActivity.getBinding().swipeRefreshLayout.isRefreshing() || newState == 0) {
                    animate = false;
                }
                chooseActivity.adapter.animateItems = animate;
            } else {
                if (newState == 0) {
                    animate = false;
                }
                chooseActivity.adapter.animateItems = animate;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ChooseMediaDataActivity chooseActivity = this.activity;
        {
            this.scrollY += dy;
            // builds a debug message whose result is not used
            new StringBuilder("scrollY").append(this.scrollY);
            int currentScrollY = this.scrollY;
            // Example: deltas of 60 then 50 give 110, which sets the flag; a later delta of -110
            // returns the offset to 0 and clears it.
            if (currentScrollY > 100 && !this.scrolledPastThreshold) {
                this.scrolledPastThreshold = true;
            } else if (currentScrollY <= 0 && this.scrolledPastThreshold) {
                this.scrolledPastThreshold = false;
            }
            // Set on every scroll event, so a delta of 0 leaves the adapter not reversed.
            chooseActivity.adapter.reversed = dy < 0;
        }
    }
}
