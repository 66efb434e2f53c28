/*
 * Holds the activity and presenter that a subclass's screen works with, and declares the abstract
 * setters and queries that the page's logic drives. initView must run first: it stores both
 * references and installs the layout, and findView and every subclass lookup depend on it. It
 * extends nothing, so it has no fragment lifecycle of its own and draws straight into the
 * activity's content view.
 */
package dorvonix.base;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A detection page's screen drawn from its own layout: initView shows the layout in the page and
 * keeps the presenter that hears its clicks; the rest is what the page's logic sets and reads.
 */
public abstract class BaseFragment {
    /**
     * Null until initView runs; public so subclasses and the page's logic read it directly.
     */
    public FragmentActivity activity;
    public BasePresenter presenter;

    public abstract int getLayout();

    public void initView(FragmentActivity activity, BasePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        activity.setContentView(getLayout());
    }

    /** Only valid after initView. */
    public <T extends View> T findView(@IdRes int id) {
        // The generic return lets callers assign without a cast; a wrong T fails with
        // ClassCastException at the assignment, and an id missing from the layout gives null.
        return activity.findViewById(id);
    }

    /**
     * The mode setters and their matching queries (isInUploadMode, isDetectMode) are left to the
     * subclass; nothing here keeps mode state.
     */
    public abstract void setUploadMode(boolean uploadMode);

    public abstract void setCaptureTitle(String title);

    public abstract void setCaptureHint(String hint);

    public abstract void setCaptureNote(String note);

    public abstract void setPageTitle(String title);

    public abstract void setPendingHint(String hint);

    public abstract void setTipText(String text);

    public abstract void setShootRequireVisible(boolean visible);

    public abstract void setOutlineVisible(boolean visible);

    public abstract void loadOutlineImage(String url);

    public abstract void setFlashlightVisible(boolean visible);

    public abstract void setVolumeVisible(boolean visible);

    public abstract void startScanAnimation(int duration);

    public abstract void stopScanAnimation();

    public abstract boolean isInUploadMode();

    public abstract void setBigUploadVisible(boolean visible);

    public abstract boolean isFragmentContainerVisible();

    public abstract void setFocusIconVisible(boolean visible);

    public abstract void setVolumeState(boolean open);

    public abstract void setTorchState(boolean open);

    public abstract GLSurfaceView getRealRect();

    public abstract View getDetectArea();

    public abstract int getDetectLayoutContainerId();

    /**
     * Fills the caller's array rather than returning one, so the caller owns the array and may
     * reuse it.
     */
    public abstract void getRealRectLocation(int[] location);

    public abstract void getDetectAreaLocation(int[] location);

    public abstract void setViewColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setRecaptureText(String text);

    public abstract int getDetectAreaWidth();

    public abstract int getDetectAreaHeight();

    public abstract int getRealRectWidth();

    public abstract int getPreviewHeight();

    public abstract boolean isDetectMode();

    public abstract void setUploadImage(Bitmap bitmap);

    public abstract void setBigUploadImage(Bitmap bitmap);
}
