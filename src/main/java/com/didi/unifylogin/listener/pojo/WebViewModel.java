/*
 * Carries a title, a URL and a weakly held Activity between the login code and a web-view handler.
 */
package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WebViewModel {

    public WeakReference<Activity> activityRef;
    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String link) {
        this.title = link;
    }

    public Activity getActivity() {
        // setActivity must run first, since activityRef starts null. After that, this returns null
        // once the Activity has been garbage collected.
        return this.activityRef.get();
    }

    public void setUrl(String link) {
        this.url = link;
    }
}
