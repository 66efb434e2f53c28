/*
 * The base of a guide page. The hosting page sets the layout from getLayout and then calls attach,
 * after which findView works. The screen's controls report through listener. The abstract setters
 * let the page push a hint, titles, HTML info, colours, the outline image, voice state and album
 * mode into the screen. onImageResult hands back the album pick.
 */
package guide;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.annotation.IdRes;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A guide page drawn from its own layout: the page that shows it sets the layout, then attach keeps
 * the activity and the listener that hears its controls; the rest is what that page sets and reads.
 */
public abstract class GuideBase {
    public Activity activity;
    public GuideListener listener;

    public abstract int getLayout();

    public void attach(Activity activity, GuideListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Only valid after attach, once the layout is shown. */
    public <T extends View> T findView(@IdRes int id) {
        // Looks the id up in the whole activity, so it must be unique in the shown layout; a call
        // before attach throws on the null activity.
        return activity.findViewById(id);
    }

    public abstract void showHint(String hint);

    public abstract void setVoiceVisible(boolean visible);

    public abstract void onImageResult(Uri uri, int resultCode);

    public abstract void setVoiceOn(boolean on);

    public abstract boolean isVoiceVisible();

    public abstract void showPageTitle(String title);

    public abstract void showInfoTitle(String title);

    public abstract void showInfoContent(String html);

    public abstract void applyViewColor(GuideResponseResult.ViewColor color);

    public abstract void loadOutlineImage(String imgUrl);

    public abstract void setAlbumMode(boolean enable);
}
