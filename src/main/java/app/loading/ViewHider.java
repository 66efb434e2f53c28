/*
 * Adds and removes a full-screen FullLoadingView overlay on an Activity's decor view or on any
 * ViewGroup. Both directions locate the overlay by the same fixed resource id. Because of that id
 * check, each container holds at most one overlay added this way, and removeLoading finds exactly
 * that one. The Activity overloads only delegate to the ViewGroup versions.
 */
package app.loading;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.ui.loading.FullLoadingView;

/**
 * @title 全屏loading辅助类
 */
public class ViewHider {

    public static void removeLoading(Activity activity) {
        if (activity == null) {
            return;
        }
        // The decor view is cast to a ViewGroup, so the overlay sits above the window's whole
        // content.
        removeLoading((ViewGroup) activity.getWindow().getDecorView());
    }

    public static void removeLoading(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        View loadingView = viewGroup
                .findViewById(R.id.ddvoice_full_loading_layout_id);//通过 id 找到加载布局控件
        if (loadingView != null) {
            FullLoadingView loading = (FullLoadingView) loadingView;
            loading.hide(); //隐藏 loading 布局
            viewGroup.removeView(loading); //移除添加的加载布局

            // This runs after the overlay is detached and covers only its direct children,
            // dropping their click listeners so they no longer hold the handlers.
            for (int i = 0; i < loading.getChildCount(); ++i) {
                //清除所有拦截事件的 View 的监听器
                View needClear = loading.getChildAt(i);
                if (needClear != null) {
                    needClear.setOnClickListener(null);
                }
            }
        }
    }

    public static void addLoading(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        int id = R.id.ddvoice_full_loading_layout_id;
        // Duplicate guard: a second call on the same container leaves the existing overlay in
        // place.
        if (viewGroup.findViewById(id) != null) {
            return;
        }

        // The overlay covers the whole container.
        ViewGroup.LayoutParams params
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FullLoadingView loading = new FullLoadingView(viewGroup.getContext());

        // The id is set before the overlay is added, so later findViewById calls in both methods
        // can locate it.
        loading.setId(id);

        viewGroup.addView(loading,params);//添加 loading 布局到视图容器中
        //显示 loading 布局
        loading.show();//显示全屏loading
    }

    public static void addLoading(Activity activity) {
        if (activity == null) {
            return;
        }
        addLoading((ViewGroup) activity.getWindow().getDecorView());
    }
}
