/*
 * Turns a URL into an ACTION_VIEW intent and starts it, reporting whether some activity took it.
 * openPage picks the route by the kind of context, resolve adds query text and then calls
 * openPage, and openUrl may start a target screen first. Web-screen pages go instead to
 * WebNavigator or WebPageServiceProvider.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages by URL: a web URL goes to the browser; the options' target screen is opened first,
 * so that it is there when the page is closed.
 */
public final class FragmentPageResolver {
    private static final FragmentPageResolver INSTANCE = new FragmentPageResolver();

    /** The one resolver, under the name the settings views read it by. */
    public static final FragmentPageResolver resolver = INSTANCE;

    private FragmentPageResolver() {
    }

    public static FragmentPageResolver getInstance() {
        return INSTANCE;
    }

    /** Opens the page of url from the given context (an activity, or the app with a new task). */
    public boolean openPage(android.content.Context context, String url) {
        // An activity starts the view in its own task; any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            return openUrl((Activity) context, url, null);
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(view);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the page of url as openPage does, with info's extra info added to the address's query
     * (the page reads the order id from it).
     */
    public boolean resolve(android.content.Context context, String url, PageRoute.PageInfo info) {
        if (url == null) {
            return false;
        }
        String address = url;
        // Example: page?a=1 with extraInfo oid=7 gives page?a=1&oid=7, and page alone gives
        // page?oid=7. Missing or empty extra info leaves url as it is.
        if (info != null && info.extraInfo != null && !info.extraInfo.isEmpty()) {
            address = url + (url.contains("?") ? "&" : "?") + info.extraInfo;
        }
        return openPage(context, address);
    }

    /** Opens a web page in the app's web screen under the given title. */
    public void openH5Page(android.content.Context context, String url, String title) {
        WebNavigator.getInstance().openWebPage(context, url, title);
    }

    /** Opens an interception's interruption page in the app's web screen, as the car-status manager opens it. */
    public boolean openInterruptUrl(Activity activity, String url) {
        return WebPageServiceProvider.getInstance().open(activity, url);
    }

    public boolean openUrl(Activity activity, String url, PageRouter.Options options) {
        // Started before the view so that the target screen lies under the page and shows when the
        // page closes; it is started even if the view then fails.
        if (options != null && options.targetIntent != null) {
            activity.startActivity(options.targetIntent);
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (options != null && options.title != null) {
            view.putExtra(Intent.EXTRA_TITLE, options.title);
        }
        try {
            activity.startActivity(view);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
