/*
 * Base fragment that keeps the first root view it is given and tracks whether it is visible to the
 * user. onViewCreated stores the view and, while views are reused, passes the stored view on to
 * the superclass. setUserVisibleHint updates the flags only after a root view exists. onCreate and
 * onDestroy both reset all four fields to the same starting values.
 */
package app.bravevel.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public class LazyLoadFragment extends Fragment {

    /**
     * True while the last visibility hint said visible; set from getUserVisibleHint when the view
     * is created or from setUserVisibleHint later.
     */
    public boolean isVisibleToUser;

    public boolean reuseView;

    /**
     * Starts true and is cleared the first time the fragment is visible with a view present. Only
     * onCreate and onDestroy set it back.
     */
    public boolean isFirstVisible;

    public View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isFirstVisible = true;
        this.isVisibleToUser = false;
        this.rootView = null;
        this.reuseView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isFirstVisible = true;
        this.isVisibleToUser = false;
        this.rootView = null;
        this.reuseView = true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the first view after creation or destruction is stored; later views leave rootView
        // unchanged.
        if (this.rootView == null) {
            this.rootView = view;
            if (getUserVisibleHint()) {
                if (this.isFirstVisible) {
                    this.isFirstVisible = false;
                }
                this.isVisibleToUser = true;
            }
        }
        // Hand the cached root view on instead of the new one when views are reused.
        if (this.reuseView) {
            View cachedView = this.rootView;
            if (cachedView != null) {
                view = cachedView;
            }
        }
        Intrinsics.checkNotNull(view);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (this.rootView == null) {
            // Hints that arrive before any view exists still reach the superclass but leave the
            // flags untouched.
            return;
        }
        if (this.isFirstVisible && visible) {
            this.isFirstVisible = false;
        }
        if (visible) {
            this.isVisibleToUser = true;
            return;
        }
        if (this.isVisibleToUser) {
            this.isVisibleToUser = false;
        }
    }
}
