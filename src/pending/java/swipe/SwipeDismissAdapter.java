/*
 * Implements d_2.a. When behavior.s accepts the view, it calls m0.w_2.n with the view's width
 * (negated in some cases), makes the view fully transparent and returns true. Otherwise the view
 * is left untouched and false is returned.
 */
package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Objects;

import n0.d_2;

/**
 * 视图命令：当 SwipeDismissBehavior 允许关闭该视图时，按滑动方向和布局方向将视图平移一个宽度并设为完全透明。
 * */
public class SwipeDismissAdapter implements d_2 {

    //保存 SwipeDismissBehavior 实例的引用，以便在类的其他地方使用
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAdapter(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean a(View view, d_2.a_2 viewCallback) {
        if (this.behavior.s(view)) {
            boolean isRtl = m0.w_2.e_2.d(view) == 1;
            int i = this.behavior.c;
            boolean swipeOut = (i == 0 && isRtl) || (i == 1 && !isRtl);
            int width = view.getWidth();
            if (swipeOut) {
                width = -width;
            }
            // For example, a 300-pixel view gets -300 when c is 0 with isRtl or c is 1 without it.
            // It gets 300 in every other case, including values of c other than 0 and 1.
            m0.w_2.n(view, width);
            view.setAlpha(0f);
            Objects.requireNonNull(this.behavior);
            return true;
        }
        return false;
    }
}
