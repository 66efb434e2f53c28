/*
 * Shows a back button on app screens after the app is opened by a rebound deep link, and takes it
 * off again once that link state is cleared. parseIntent copies the link's query values into
 * fields that every caller shares through the singleton, and it sets navEnabled. registerLifecycle
 * stores the style callback and sends every resumed activity to handleActivity. handleFragment
 * does the same job for a fragment's root view. Both use shouldAddNav or shouldRemoveNav to
 * decide, then attachNav inflates the callback's layout, places it on the left, sets the back text
 * and wires the click that opens backUrl in packageName.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.R;

import java.util.HashMap;

public final class NavUtils {
    public static final int STYLE_TOUTIAO = 1;
    public static final String HOST_REBOUND = "rebound";
    /**
     * Only parseIntent sets this, and only when both backUrl and backText are non-empty. Only
     * reset clears it. It decides whether the nav view should be added or removed.
     */
    public boolean navEnabled = false;
    /**
     * Becomes true after the first add into a FrameLayout or RelativeLayout root, and reset leaves
     * it set. Until then, shouldAddNav answers yes without checking the root. Afterwards both
     * decisions look for the tagged view in the root instead.
     */
    public boolean navInserted = false;
    /**
     * -1 means no style was parsed. findTitle then returns null, so no text is set, but
     * getLayoutId still passes -1 to the callback.
     */
    public int style = -1;
    public String backText = "";
    public String backUrl = "";
    public String packageName = "";

    /**
     * Keys are simple class names; fragment names are checked against the same map. Only a key's
     * presence matters, not its Boolean value.
     */
    public HashMap<String, Boolean> ignoredActivities = new HashMap<>();

    public NavCallback callback;
    public NavClickListener clickListener = new NavClickListener();


    /**
     * Double-checked locking: the second null test inside the lock stops two threads from both
     * creating an instance. The volatile field below makes the finished object visible to other
     * threads.
     */
    public static NavUtils getInstance() {
        if (instance == null) {
            synchronized (NavUtils.class) {
                if (instance == null) {
                    instance = new NavUtils();
                }
            }
        }
        return instance;
    }

    public static volatile NavUtils instance;

    /**
     * The constructor is public, but the lifecycle callback always goes through getInstance(). So
     * registerLifecycle should be called on the singleton, or the callback it stores is never used
     * by resumed activities.
     */
    public NavUtils() {
        ignoredActivities.put("StartActivity", true);
    }

    /**
     * Supplies the layout resource for a style and finds the TextView that shows the back text
     * inside a root view.
     */
    public interface NavCallback {
        TextView findTitleView(int style, View root);

        int getStyleResId(int style);
    }

    public void prepareNav(Activity activity, int style) {
    }

    /**
     * Does nothing unless the nav view is already in the content view. It moves the view to the
     * top of its parent's stacking order and invalidates so the change is drawn.
     */
    public void bringNavToFront(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!navEnabled) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        if (null == root) {
            return;
        }
        View navLayoutView = root.findViewById(R.id.nav_back_layout);
        if (null == navLayoutView) {
            return;
        }
        try {
            navLayoutView.bringToFront();
            root.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every activity resume. A null root makes shouldAddNav and shouldRemoveNav inspect
     * android.R.id.content, the same view used here.
     */
    public void handleActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        String className = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(className)) {
            return;
        }

        if (isIgnoredActivity(className)) {
            return;
        }
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }

        // Adding wins. Removal is only tried when navEnabled is false, so the two branches never
        // both apply.
        if (shouldAddNav(activity, null)) {
            attachNav(activity, contentView);

        } else if (shouldRemoveNav(activity, null)) {
            removeNav(contentView);

        }
    }

    /**
     * Works like handleActivity but on a fragment's own root. Only ViewGroup roots can hold the
     * button; anything else returns early.
     */
    public void handleFragment(String fragmentName, View root, Activity activity) {
        if (null == root) {
            return;
        }
        if (null == activity) {
            return;
        }
        if (TextUtils.isEmpty(fragmentName)) {
            return;
        }
        if (!(root instanceof ViewGroup)) {
            return;
        }
        if (isIgnoredActivity(fragmentName)) {
            return;
        }
        ViewGroup fragmentRoot = (ViewGroup) root;
        if (shouldAddNav(activity, fragmentRoot)) {
            attachNav(activity, fragmentRoot);
        } else if (shouldRemoveNav(activity, fragmentRoot)) {
            removeNav(fragmentRoot);
        }
    }

    /**
     * 是否是不做处理的Activity页面
     */
    public final boolean isIgnoredActivity(String activityName) {
        return ignoredActivities.containsKey(activityName);
    }


    public void parseIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        Uri data = intent.getData();
        if (null == data) {
            return;
        }
        String host = data.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // rebound://...?backUrl=...&backText=...&packageName=...&style=...
        if (host.equals(HOST_REBOUND)) {
            backUrl = data.getQueryParameter("backUrl");
            backText = data.getQueryParameter("backText");
            packageName = data.getQueryParameter("packageName");
            final String styleStr = data.getQueryParameter("style");
            // Only the exact string "1" changes the style; any other value keeps the previous one.
            if ("1".equals(styleStr)) {
                style = STYLE_TOUTIAO;
            }
            if (!TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(backText)) {
                navEnabled = true;
            }
        }
    }

    /**
     * After this, the next resume finds navEnabled false while navInserted stays true, so
     * shouldRemoveNav can detach the button that is still showing.
     */
    public void reset() {
        navEnabled = false;
        backText = "";
        style = -1;
        backUrl = "";
        packageName = "";
    }

    /**
     * Returns -1 when no callback is registered; inflateNav treats -1 as "nothing to inflate".
     */
    public final int getLayoutId(int style) {
        if(callback != null) {
            return callback.getStyleResId(style);
        }
        return -1;
    }

    public static void handleNavClick(NavUtils navUtils, Activity activity) {
        navUtils.openBackUrl(activity);
    }

    public class NavClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The clicked view's context is used as the Activity that starts the back intent.
            handleNavClick(NavUtils.this, (Activity) v.getContext());

        }
    }

    /**
     * The view gets nav_back_layout as its id so that hasNavView, removeNav and bringNavToFront
     * can find it later.
     */
    public final void addNavToRelative(ViewGroup root, View navLayoutView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        try {
            navLayoutView.setId(R.id.nav_back_layout);
            root.addView(navLayoutView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addNavToFrame(ViewGroup root, View navLayoutView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT
                | Gravity.CENTER_VERTICAL;
        try {
            navLayoutView.setId(R.id.nav_back_layout);
            root.addView(navLayoutView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasNavView(ViewGroup root) {
        boolean res = false;
        View view = root.findViewById(R.id.nav_back_layout);
        if (view != null) {
            res = true;
        }
        return res;
    }

    /**
     * A root that is neither a FrameLayout nor a RelativeLayout is left unchanged, and navInserted
     * stays as it was.
     */
    public final void addNavView(ViewGroup root, View navLayoutView) {
        if (root instanceof FrameLayout) {
            addNavToFrame(root, navLayoutView);
            navInserted = true;
        } else if (root instanceof RelativeLayout) {
            addNavToRelative(root, navLayoutView);
            navInserted = true;
        }
    }

    /**
     * Returns -1 when the activity has no Resources.
     */
    public final long getResInteger(Activity activity, int resId) {
        long delay = -1;
        Resources res = activity.getResources();
        if (res != null)
            delay = res.getInteger(resId);
        return delay;
    }

    public void registerLifecycle(Application app, NavCallback callBack) {
        if (null == app) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                NavUtils.getInstance().handleActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }
        });
        // The callback is stored after the listener is registered. It is read only when an
        // activity resumes, which happens later.
        callback = callBack;
    }

    public final View inflateNav(int styleLayout, Activity activity) {
        if (styleLayout == -1 || activity == null) {
            return null;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        if (null == inflater) {
            return null;
        }
        // Inflating with a null parent lets the addNavTo* methods supply the layout params.
        return inflater.inflate(styleLayout, null);
    }

    public final void setNavClickListener(View view) {
        view.setOnClickListener(clickListener);
    }

    public final TextView findTitle(int style, View view) {
        if (null == view || -1 == style) {
            return null;
        }
        if (callback != null) {
            return callback.findTitleView(style, view);
        }
        return null;
    }

    /**
     * Passes the whole root, not just the nav view, to the callback's title lookup, using the
     * style from parseIntent.
     */
    public final void setNavText(View root) {
        TextView titleView = findTitle(style, root);
        if (titleView != null) {
            titleView.setText(backText);
        }
    }

    /**
     * Needs both backUrl and packageName. setPackage limits the VIEW intent to that app. A
     * failure, such as no matching activity, is logged and not thrown.
     */
    public final void openBackUrl(Activity activity) {
        if (null == activity) {
            return;
        }
        if (TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(backUrl));
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.getLogger().d("NavUtils", "dealclick error " + e.getMessage());
        }
    }

    /**
     * Example: enabled and never inserted gives true. Once inserted, a null root gives true only
     * if the content view lacks nav_back_layout, and a fragment root gives true only if it lacks
     * the view.
     */
    public final boolean shouldAddNav(Activity activity, ViewGroup root) {
        boolean should = false;
        boolean enabled = navEnabled;
        if (!enabled) {
            return false;
        }

        if (activity == null) {
            return false;
        }
        if (!navInserted) {//还未加入返回按钮
            should = true;
        } else if (null == root) {
            ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
            if (null != contentRoot && !hasNavView(contentRoot)) {
                should = true;
            }
        } else {
            if (!hasNavView(root)) {
                should = true;
            }
        }

        return should;
    }

    /**
     * Mirrors shouldAddNav but needs navEnabled false and navInserted true. It answers yes only
     * where the tagged view is still present.
     */
    public final boolean shouldRemoveNav(Activity activity, ViewGroup root) {
        boolean should = false;
        boolean enabled = navEnabled;
        if (enabled) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        if (!navInserted) {
            return false;
        }
        if (null == root) {
            ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
            if (null != contentRoot && hasNavView(contentRoot)) {
                should = true;
            }
        } else {
            if (hasNavView(root)) {
                should = true;
            }
        }

        return should;
    }

    public final void removeNav(ViewGroup root) {
        //清理原来旧的View
        if (hasNavView(root)) {
            int id = R.id.nav_back_layout;
            removeViewById(root, id);
        }

    }

    /**
     * The view is removed from its real parent, which may sit deeper than vp, because findViewById
     * searches descendants.
     */
    public final void removeViewById(ViewGroup vp, int id) {
        if (vp == null) {
            return;
        }
        View v = vp.findViewById(id);
        if (v != null) {
            try {
                ViewGroup t = (ViewGroup) v.getParent();
                if (t != null) {
                    t.removeView(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each step depends on the one before: an existing button ends the call, and a missing layout
     * id or failed inflate stops before anything is added. Text is set after adding because
     * setNavText searches the root.
     */
    public final void attachNav(Activity activity, ViewGroup root) {
        if (hasNavView(root)) {
            return;
        }

        int styleLayout = getLayoutId(style);
        View navLayoutView = inflateNav(styleLayout, activity);
        if (null == navLayoutView) {
            return;
        }
        addNavView(root, navLayoutView);
        setNavText(root);
        setNavClickListener(navLayoutView);
    }
}
