package guide;

import android.net.Uri;

import base.view;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.Map;

/**
 * Display operations a controller may call on a guide screen; implementations may ignore any of
 * them.
 */
public interface GuideView extends view {
    void showTitleAndDetail(String reqTitle, String reqDesc);

    void showImage(Uri uri);

    void showHint(String desc);

    void showGuideTitle(String title);

    void setStartVisible(boolean isVisible);

    void showCertificateType(String explainType);

    void loadOutlineImage(String url);

    /**
     * The views here forward degree as the width argument of onPictureSelected.
     */
    void onImageResult(Uri uri, int degree);

    void setVoiceVisible(boolean visible);

    void loadExampleImage(String picUrl);

    void showDetailWithExtras(String detail, Map<String, String> extras);

    void setVoiceOn(boolean open);

    void reset();

    /**
     * Lets a controller check whether the voice button is shown before acting on voice state.
     */
    boolean isVoiceVisible();

    void showRequireDetail(String descRequirement);

    void setAlbumVisible(boolean visible);

    void showRequireTitle(String requireTitle);

    void showToast(String msg);

    /** The layout the screen shows, which the view's controls are looked up in. */
    int getLayout();

    /** The page's colours (theme, start button gradient), as the server gives them. */
    void applyViewColor(GuideResponseResult.ViewColor viewColor);

}
