/*
 * Wraps a view's Context in a ContextThemeWrapper when its attributes or default style name a
 * materialThemeOverlay. It then reapplies any android:theme or app theme found in the same
 * attributes on top, so the view's own theme overrides the overlay.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

//用于在代码中处理主题的包装和覆盖操作
public class ThemeOverlayUtils {

    /**
     * Index 0 is the framework theme attribute and index 1 the Material one; wrapContext prefers
     * index 0 and falls back to index 1.
     */
    public static final int[] SYSTEM_THEME_ATTRS =
            new int[] {android.R.attr.theme, R.attr.theme};
    public static final int[] MATERIAL_THEME_OVERLAY_ATTRS =
            new int[] {com.obsavel.libenjoynet.R.attr.materialThemeOverlay};

    //用于包装上下文并处理主题覆盖
    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        //获取属性集合
        TypedArray a =
                context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);

        //获取主题覆盖的资源 ID，默认为 0
        int themeOverlayResourceId = a.getResourceId(0, 0);

        //回收 TypedArray 以释放相关资源
        a.recycle();

        //检查上下文是否已是使用同一主题覆盖资源 ID 的主题包装
        boolean contextThemeWrapper = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;

        //如果主题覆盖资源 ID 为 0 或上一步判断为 true，则直接返回原始上下文
        if (themeOverlayResourceId == 0 || contextThemeWrapper) {
            // A ContextThemeWrapper whose theme id already equals the overlay is returned as is,
            // so repeated wrapping does not stack the same overlay.
            return context;
        }

        //创建新的带有主题标识的上下文包装
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, themeOverlayResourceId);

        //获取 theme 属性集合
        TypedArray systemA = context.obtainStyledAttributes(attrs, SYSTEM_THEME_ATTRS);

        //获取系统 theme 属性和应用 theme 属性的资源 ID
        int systemThemeResourceId = systemA.getResourceId(0, 0);
        // This second lookup passes no default style, so these theme ids come from attrs or the
        // current theme rather than from defStyleAttr or defStyleRes.
        int defaultStyleResourceId = systemA.getResourceId(1, 0);

        //回收属性集合
        systemA.recycle();

        //如果系统主题资源 ID 为 0，则使用应用 theme 属性的资源 ID
        systemThemeResourceId = systemThemeResourceId == 0 ? defaultStyleResourceId : systemThemeResourceId;

        //如果最终获取到了有效的主题资源 ID
        if (systemThemeResourceId != 0) {
            //将主题应用到新的上下文包装中
            ctw.getTheme().applyStyle(systemThemeResourceId, true);
        }

        //返回新的带有主题覆盖的上下文包装
        return ctw;
    }
}
