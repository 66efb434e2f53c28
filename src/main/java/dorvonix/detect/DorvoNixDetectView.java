/*
 * Drives the screen of a camera-based detection page: it binds the layout's controls in initViews,
 * turns their clicks into listener callbacks, and exposes setters the host calls to change what is
 * shown. Two states share the same views: detection (guide image, outline, tip, function buttons)
 * and upload confirmation, which setUploadMode switches between. Upload confirmation has a video
 * variant or a picture variant, picked by the flag that setVideoVisible sets. Theme colors from
 * applyViewColor, the voice and volume flags, and the fallback flag are kept in fields and read
 * later by other methods. Because of this, some calls must happen in order.
 */
package dorvonix.detect;

import ag.ColorUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.imageload.ImageLoader;

import dorvonix.base.DorvoNixBaseView;
import dorvonix.base.DorvoNixParams;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.carface.R;

import web.WebHelper;

import config.AlgoHelper;

public class DorvoNixDetectView extends DorvoNixBaseView implements View.OnClickListener {
    /**
     * Button that is moved into volumePlaceholder's slot when the torch button is hidden.
     */
    public ImageView volumeButton;
    public Placeholder volumePlaceholder;


    /**
     * Set by setVoiceEnabled; together with volumeOn it decides whether setUploadMode plays a
     * spoken prompt.
     */
    public boolean voiceEnabled;
    public boolean volumeOn;
    public GLSurfaceView detectionSurface;

    public ImageView torchButton;
    public ImageView shootButton;
    public ImageView detectionFocusIcon;
    public TextView pageTitleView;
    /**
     * Last title passed to setPageTitle.
     */
    public String pageTitleText;
    public ImageView guideImage;
    public TextView tipTextView;
    /**
     * Last text put in tipTextView; setTipText compares against it and skips the setText call when
     * nothing changed.
     */
    public String tipText;

    public Bitmap snapshot;

    public ImageView bigUploadImage;
    public ImageView scanLineImage;
    public HollowEffectView hollowEffectView;
    public View surfaceContainer;
    public TextView captionView;
    public TextView confirmGuideText;
    public TextView uploadConfirmButton;
    public String videoPath;
    public AlgoHelper layoutConfig;
    public ImageView quitButton;
    public TextView recaptureButton;
    /**
     * Translation last applied to the focus icon by the touch listener, in pixels relative to the
     * icon's layout position.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public View detectFragmentContainer;
    public View uploadFunctionArea;

    public View bigUploadContainer;
    public View detectFunctionArea;
    public String bizCode;
    public String bizFlag;

    public String bizType;
    public TextView extraTextView;
    public String extraInfo;
    /**
     * Theme colors stored by applyViewColor; setVolumeOn, setTorchOn and the shoot click read
     * themeColor from it, so it must be set before those run.
     */
    public GuideResponseResult.ViewColor viewColor;
    public String subtitle;
    public String bizSubType;

    /**
     * Picks the variant of upload confirmation: true (set by setVideoVisible(true)) gives the
     * video page, false gives the picture page.
     */
    public boolean uploadMode = false;

    public String uploadTitle;
    public int detectRequestCode;
    public View uploadImgContainer;
    public ImageView uploadImage;
    public View detectArea;
    /**
     * The mode last passed to setUploadMode; isUploadMode reports this, not uploadMode.
     */
    public boolean uploadActive;
    public ImageView outlineRect;
    public LinearLayout largeViewContainer;
    /**
     * Set by setLargeViewVisible; setUploadImage uses it to choose between FIT_CENTER and FIT_XY
     * scaling.
     */
    public boolean largeView;
    /**
     * Becomes true once the fallback detail has been shown. After that, showFallbackGuide forwards
     * to the listener and a return to detection shows the detail again.
     */
    public boolean fallbackShown = false;

    public View fallbackTextArea;
    public TextView faqIcon;
    public String guideText;
    public View fallbackDetailArea;
    public String faqLink;
    /**
     * Non-null only between startScanAnimation and stopScanAnimation; acts as the "running" flag.
     */
    public AnimatorSet scanAnimator;
    public TextView subtitleView;
    public ImageView extraIcon;
    public View transportDetectView;
    public View transportShutterIcon;
    public VideoView videoView;
    /**
     * Player for the spoken prompts; stored by setListener and may be null, in which case no
     * prompt plays.
     */
    public AudioPlayer promptPlayer;

    /**
     * Static accessors used by the anonymous touch listener in initViews to read and write this
     * view's fields.
     */
    public static ImageView getFocusIcon(DorvoNixDetectView dorvoNixDetectView) {
        return dorvoNixDetectView.detectionFocusIcon;
    }

    public static float getTouchOffsetX(DorvoNixDetectView dorvoNixDetectView) {
        return dorvoNixDetectView.touchOffsetX;
    }

    /**
     * Returns the value it stores, so the assignment can be used as an expression.
     */
    public static float setTouchOffsetX(DorvoNixDetectView dorvoNixDetectView, float offsetX) {
        dorvoNixDetectView.touchOffsetX = offsetX;
        return offsetX;
    }

    public static float getTouchOffsetY(DorvoNixDetectView dorvoNixDetectView) {
        return dorvoNixDetectView.touchOffsetY;
    }

    public static float setTouchOffsetY(DorvoNixDetectView dorvoNixDetectView, float offsetY) {
        dorvoNixDetectView.touchOffsetY = offsetY;
        return offsetY;
    }

    // Formats pattern with argument and colors the inserted argument with the color colorString.
    private SpannableString highlightText(String colorString, String pattern, String argument) {
        // The placeholder's index in the raw pattern is used as the span start. This is only right
        // when nothing before the placeholder changes length when formatted. Example: pattern "Tap
        // %1$s now" with "here" gives "Tap here now", start 4, end 8. A null argument gives an
        // empty span. A pattern without the placeholder gives start -1, which setSpan rejects.
        String text = String.format(pattern, argument);
        SpannableString spannableString = new SpannableString(text);
        int start = pattern.indexOf("%1$s");
        int end = argument != null ? start + argument.length() : start;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int color = Color.parseColor(colorString);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showFallbackDetail() {
        // Records the state first, so later showFallbackGuide and setUploadMode(false) calls take
        // their fallback-shown branches. It then swaps the short fallback text for the detail area
        // and enables the transport shutter.
        this.fallbackShown = true;
        this.faqIcon.setVisibility(View.GONE);
        this.transportShutterIcon.setEnabled(true);
        this.transportShutterIcon.setVisibility(View.VISIBLE);
        this.fallbackTextArea.setVisibility(View.GONE);
        this.fallbackDetailArea.setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.fallback_detail_text)).setText(highlightText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_detail), this.guideText));
    }

    @Override
    public void applyViewColor(final GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // The gradient goes to the upload confirm button; the recapture button gets a themed
        // border and text color.
        this.uploadConfirmButton.setBackground(ColorUtils.createGradientBackground(viewColor.gradientStartColor, viewColor.gradientEndColor));
        this.recaptureButton.setBackground(ColorUtils.createBorderBackground(viewColor.themeColor));
        this.recaptureButton.setTextColor(ColorUtils.getTextColor(viewColor.themeColor));
    }

    @Override
    public void setPreviewVisible(boolean b) {

    }

    @Override
    public void setBizInfo(String bizCode, String bizFlag) {
        this.bizCode = bizCode;
        this.bizFlag = bizFlag;
    }

    @Override
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    @Override
    public void setUploadTitle(String uploadTitle) {
        this.uploadTitle=uploadTitle;
    }

    @Override
    public void setTorchVisible(boolean visible) {
        // The placeholder slot is emptied while the torch is visible. When the torch is hidden, a
        // visible volume button takes its slot. setVoiceEnabled applies the same rule from the
        // other side.
        if (visible) {
            volumePlaceholder.setContentId(-1);
            torchButton.setVisibility(View.VISIBLE);
        } else {
            if (volumeButton.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(this.volumeButton.getId());
            }
            torchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFallbackGuide() {
        // On the first call this only shows the tappable fallback text. Once the detail has been
        // shown, later calls go straight to the listener.
        if (fallbackShown) {
            listener.onFallbackTextClick();
        } else {
            fallbackTextArea.setEnabled(true);
            fallbackTextArea.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findView(R.id.fallback_text_front);
            // The whole fixed argument string is tinted with the same highlight color as the
            // detail text.
            textView.setText(highlightText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_guide_text), "请点击此处"));
        }
    }

    @Override
    public int getPreviewWidth() {
        // Measured sizes are 0 until the views have been through a layout pass.
        return this.detectionSurface.getMeasuredWidth();
    }

    @Override
    public int getPreviewHeight() {
        return this.detectionSurface.getMeasuredHeight();
    }

    @Override
    public int getDetectAreaWidth() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public int getDetectAreaHeight() {
        return detectArea.getMeasuredHeight();
    }

    @Override
    public void setPageTitle(String pageTitle) {
        this.pageTitleText = pageTitle;
        pageTitleView.setText(pageTitle);
    }

    @Override
    public void startScanAnimation(int dur) {
        this.scanLineImage.setVisibility(View.VISIBLE);
        // The scan line slides from one detect-area height above its place down to its layout
        // position. Example: with an area 600 px tall it moves from translationY -600 to 0 over
        // dur milliseconds, once, at a constant rate.
        int from = -this.getDetectArea().getMeasuredHeight();
        int to = 0;
        ObjectAnimator translationY = ObjectAnimator
                .ofFloat(this.scanLineImage, "translationY", from, to)
                .setDuration(dur);
        // A call made while an animation is running is ignored, and the newly built ObjectAnimator
        // is dropped. A new run needs stopScanAnimation first.
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(translationY);
            scanAnimator.start();
        }
    }

    @Override
    public void stopScanAnimation() {
        // Clearing the field after cancel lets the next startScanAnimation build a fresh set.
        if (scanAnimator != null) {
            scanLineImage.setVisibility(View.INVISIBLE);
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        ImageView imageView = this.detectionFocusIcon;
        if (imageView != null) {
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTipText(String tipText) {
        // Null-aware inequality: the text is written only when exactly one side is null or the two
        // strings differ. Visibility is still updated on every call, so null or "" hides the tip.
        if (this.tipText != null && !this.tipText.equals(tipText) || tipText != null && !tipText.equals(this.tipText)) {
            TextView textView = this.tipTextView;
            this.tipText = tipText;
            textView.setText(tipText);
        }
        if (!TextUtils.isEmpty(tipText)) {
            this.tipTextView.setVisibility(View.VISIBLE);
        } else {
            this.tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContainerId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public void loadBanner(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Null or empty URLs are ignored and the current image stays. Note that this method
            // fills outlineRect, while loadUploadImage fills guideImage.
            ImageLoader.from(activity).setSource(imageUrl).into(this.outlineRect);
        }
    }

    @Override
    public void loadUploadImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.from(activity).setSource(imageUrl).into(this.guideImage);
        }
    }

    @Override
    public void setVolumeOn(boolean isVolumeOn) {
        if (volumeButton == null) {
            return;
        }
        // Only the button's look changes here; the spoken prompts in setUploadMode read volumeOn.
        this.volumeOn = isVolumeOn;
        if (volumeOn) {
            // Needs applyViewColor to have been called, because viewColor is read here.
            this.volumeButton.setBackground(ColorUtils.createThemeBackground(this.viewColor.themeColor));
            this.volumeButton.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            this.volumeButton.setBackground(ColorUtils.createSolidBackground(-1));
            this.volumeButton.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_off);
        }

    }

    @Override
    public void setTorchOn(boolean isTorchOn) {
        if (torchButton == null) {
            return;
        }
        if (isTorchOn) {
            // Same theme requirement as setVolumeOn. The torch state itself is not stored in this
            // class.
            this.torchButton.setBackground(ColorUtils.createThemeBackground(this.viewColor.themeColor));
            this.torchButton.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            this.torchButton.setBackground(ColorUtils.createSolidBackground(-1));
            this.torchButton.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    @Override
    public void setVoiceEnabled(boolean b) {
        this.voiceEnabled = b;
        // When voice is enabled, the volume button takes the placeholder slot only if the torch
        // button is not visible. When voice is disabled, the slot is emptied and the button
        // hidden.
        if (b) {
            if (torchButton.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(-1);
            } else {
                volumePlaceholder.setContentId(volumeButton.getId());
            }
            volumeButton.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(-1);
            volumeButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void getDetectLocation(int[] locationOnScreen) {
        // Fills the array with window coordinates, not screen coordinates. getLocationInWindow
        // requires an array of at least two ints.
        this.detectionSurface.getLocationInWindow(locationOnScreen);
    }

    @Override
    public View getDetectArea() {
        return detectArea;
    }

    @Override
    public void getAreaLocation(int[] locationOnScreen) {
        this.detectArea.getLocationInWindow(locationOnScreen);
    }

    @Override
    public GLSurfaceView getSurfaceView() {
        return this.detectionSurface;
    }

    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (this.bigUploadImage != null) {
            this.bigUploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBigUploadVisible(boolean isShowUpload) {
        if (this.bigUploadContainer != null) {
            this.bigUploadContainer.setVisibility(isShowUpload ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setDetectFragmentVisible(boolean visible) {
        View view = this.detectFragmentContainer;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isDetectFragmentShowing() {
        return this.detectFragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setBizSubType(String bizSubType) {
        this.bizSubType = bizSubType;
    }

    @Override
    public boolean isUploadMode() {
        // Reflects the last setUploadMode argument, so a new view reports detect mode until
        // setUploadMode(true) is called.
        return this.uploadActive;
    }

    @Override
    public boolean isDetectMode() {
        return !isUploadMode();
    }

    @Override
    public void setUploadImage(Bitmap bitmap) {
        ImageView imageView = this.uploadImage;
        if (imageView != null) {
            // A large view keeps the bitmap's aspect ratio; otherwise the bitmap is stretched to
            // fill the frame.
            if (this.largeView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            this.uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setUploadMode(boolean isTipMode) {
        this.uploadActive = isTipMode;
        // Video confirmation: this branch does not touch uploadImgContainer, and the video's
        // visibility is left to setVideoVisible. The detect area is disabled so taps on it stop
        // producing detect-area clicks.
        if (isTipMode && this.uploadMode) {
            this.tipTextView.setVisibility(View.INVISIBLE);
            this.detectFunctionArea.setVisibility(View.GONE);
            this.outlineRect.setVisibility(View.GONE);
            this.guideImage.setVisibility(View.GONE);
            this.uploadFunctionArea.setVisibility(View.VISIBLE);
            this.confirmGuideText.setText(R.string.dcf_dorvonix_upload_page_info_video);
            // A prompt plays only when voice is enabled, volume is on and a player was supplied
            // through setListener.
            if (this.voiceEnabled) {
                if (this.volumeOn) {
                    AudioPlayer audioPlayer = this.promptPlayer;
                    if (audioPlayer != null) {
                        audioPlayer.play("dorvonix_verify_video.mp3");
                    }
                }
            }
            this.confirmGuideText.setVisibility(View.VISIBLE);
            this.detectArea.setEnabled(false);
        } else if (isTipMode && !this.uploadMode) {
            this.tipTextView.setVisibility(View.INVISIBLE);
            this.uploadImgContainer.setVisibility(View.VISIBLE);
            this.uploadImage.setVisibility(View.VISIBLE);
            this.confirmGuideText.setText(R.string.dcf_dorvonix_upload_page_info_pic);
            if (this.volumeOn && this.voiceEnabled) {
                AudioPlayer player = this.promptPlayer;
                if (player != null) {
                    player.play("dorvonix_verify.mp3");
                }
            }
            this.confirmGuideText.setVisibility(View.VISIBLE);
            this.detectFunctionArea.setVisibility(View.GONE);
            this.outlineRect.setVisibility(View.GONE);
            this.guideImage.setVisibility(View.GONE);
            this.uploadFunctionArea.setVisibility(View.VISIBLE);
            this.detectArea.setEnabled(false);
        } else {
            this.tipTextView.setVisibility(View.VISIBLE);
            // Returning to detection clears any old tip. The "" is stored in tipText as well, so
            // the next setTipText with the earlier text is shown again.
            this.tipText = "";
            this.tipTextView.setText("");
            this.uploadImgContainer.setVisibility(View.INVISIBLE);
            this.uploadImage.setVisibility(View.GONE);
            this.detectFunctionArea.setVisibility(View.VISIBLE);
            this.uploadFunctionArea.setVisibility(View.GONE);
            this.confirmGuideText.setVisibility(View.GONE);
            this.guideImage.setVisibility(View.VISIBLE);
            this.outlineRect.setVisibility(View.VISIBLE);
            this.detectArea.setEnabled(true);
        }
        // Both upload variants hide every fallback view and return early, so the fallback code
        // below only runs when going back to detection.
        if (isTipMode) {
            this.fallbackDetailArea.setVisibility(View.GONE);
            this.fallbackTextArea.setVisibility(View.GONE);
            this.transportShutterIcon.setVisibility(View.GONE);
            return;
        }
        // After a fallback has been shown, returning to detection replaces the tip with a fixed
        // prompt and shows the detail again. Writing tipText here keeps setTipText's change check
        // in step with what is displayed.
        if (this.fallbackShown) {
            this.tipText = "请点击屏幕中央对焦";
            this.tipTextView.setText(this.tipText);
            showFallbackDetail();
        } else {
            this.fallbackDetailArea.setVisibility(View.GONE);
            this.fallbackTextArea.setVisibility(View.GONE);
            this.transportShutterIcon.setVisibility(View.GONE);
            this.faqIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setLayoutConfig(AlgoHelper oneFaceRuleConfig) {
        this.layoutConfig = oneFaceRuleConfig;
        // videoView is assigned in initViews, so this must be called after it.
        this.videoView.setTranslationY(oneFaceRuleConfig.offsetY);
    }

    public void setFaqUrl(String faqUrl) {
        this.faqLink = faqUrl;
    }

    public final void setupVideo() {
        // The controller is attached but kept invisible and shown for Integer.MAX_VALUE
        // milliseconds. As a result the video plays without visible controls.
        MediaController mediaController = new MediaController(this.activity);
        mediaController.setVisibility(View.INVISIBLE);
        mediaController.show(Integer.MAX_VALUE);
        this.videoView.setMediaController(mediaController);
        // Reads videoPath, so setVideoPath must come before setVideoVisible(true).
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.requestFocus();
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts once the media is prepared and then loops.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled. Android then shows no error dialog
                // and does not call the completion listener.
                return true;
            }
        });
    }

    public void setVideoVisible(boolean isShow) {
        View view = this.videoView;
        if (view != null) {
            if (isShow) {
                // Only sets the flag; the upload-confirmation views switch when
                // setUploadMode(true) is called afterwards. Each time it is shown, the controller
                // and listeners are set up again.
                this.uploadMode = true;
                setupVideo();
                this.videoView.setVisibility(View.VISIBLE);
                return;
            }
            this.uploadMode = false;
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setLargeViewVisible(boolean b) {
        this.largeView = b;
        this.largeViewContainer.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.dorvonix_detect_layout;
    }

    @Override
    public void initViews(FragmentActivity fragmentActivity, DorvoNixParams rFGuideParams) {
        // The parent's initViews runs before any lookups in this method.
        super.initViews(fragmentActivity, rFGuideParams);

        this.detectionSurface = (GLSurfaceView) findView(R.id.dorvonix_detection_real_rect);

        this.torchButton = (ImageView) findView(R.id.dorvonix_detect_flashlight_icon);
        torchButton.setOnClickListener(this);

        this.volumeButton = (ImageView) findView(R.id.dorvonix_detect_volume_icon);
        volumeButton.setOnClickListener(this);
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);

        this.shootButton = (ImageView) findView(R.id.dorvonix_detect_shoot_require);
        shootButton.setOnClickListener(this);

        this.detectionFocusIcon = (ImageView) findView(R.id.detection_focus_icon);

        this.pageTitleView = (TextView) findView(R.id.dorvonix_detect_page_title);


        this.guideImage = (ImageView) findView(R.id.dorvonix_guide_image);
        this.guideImage.setVisibility(View.VISIBLE);

        // Inflated with no parent and not attached anywhere by this class.
        transportDetectView = fragmentActivity.getLayoutInflater().inflate(R.layout.dorvonix_transport_detect_layout, null);

        this.tipTextView = (TextView) findView(R.id.dorvonix_detect_tip);
        this.tipTextView.setVisibility(View.VISIBLE);

        // Seeds the cache from the layout's own text, so the first setTipText with that same text
        // does not rewrite it.
        this.tipText = this.tipTextView.getText() != null ? this.tipTextView.getText().toString() : null;
        this.bigUploadImage = (ImageView) findView(R.id.dorvonix_big_upload_img);
        this.scanLineImage = (ImageView) findView(R.id.dorvonix_detection_recording_scan);
        this.hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        this.detectArea = findView(R.id.dorvonix_detection_detect_area);
        detectArea.setOnClickListener(this);
        this.detectArea.setEnabled(true);
        this.uploadImage = (ImageView) findView(R.id.dorvonix_upload_img);
        this.outlineRect = (ImageView) findView(R.id.dorvonix_detect_outline_rect);
        this.largeViewContainer = (LinearLayout) findView(R.id.ll_view_large);
        largeViewContainer.setOnClickListener(this);
        this.confirmGuideText = (TextView) findView(R.id.confirm_guide_text);
        this.detectFunctionArea = findView(R.id.dorvonix_detect_function_area);
        this.detectFragmentContainer = findView(R.id.dorvonix_detection_fragment_container);
        this.uploadFunctionArea = findView(R.id.dorvonix_upload_function_area);
        this.bigUploadContainer = findView(R.id.dorvonix_big_upload_img_container);
        // The close button is looked up inside the big-upload container, not through findView.
        this.bigUploadContainer.findViewById(R.id.dorvonix_close_big_upload_img).setOnClickListener(this);
        this.uploadConfirmButton = (TextView) findView(R.id.dorvonix_upload_confirm);
        this.uploadConfirmButton.setOnClickListener(this);
        this.recaptureButton = (TextView) findView(R.id.dorvonix_upload_recapture_btn);
        this.recaptureButton.setOnClickListener(this);
        this.quitButton = (ImageView) findView(R.id.dorvonix_detection_quit);
        this.quitButton.setOnClickListener(this);
        // The hollow effect is tied to the detect area, so it follows that view's bounds.
        this.hollowEffectView.attachTargetView(this.detectArea, false);
        this.uploadImgContainer = findView(R.id.upload_img_container);
        faqIcon = (TextView) findView(R.id.dorvonix_faq_icon);
        faqIcon.setOnClickListener(this);

        this.videoView = (VideoView) findView(R.id.dorvonix_video_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
        AlgoHelper oneFaceRuleConfig = this.layoutConfig;
        // The top margin is applied only if layoutConfig was already set when initViews runs.
        // setLayoutConfig itself only adjusts translationY.
        if (oneFaceRuleConfig != null) {
            layoutParams.topMargin = (int) oneFaceRuleConfig.topMargin;
        }
        // Centers the focus icon on the touched point of the detect area.
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On ACTION_DOWN the icon is moved so that its center lands on the touch point.
                // Example: an icon 60 px wide with left 100, touched at x 300, gives x 270 and
                // translation 170, so its left edge sits at 270 and its center at 300.
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int left = DorvoNixDetectView.getFocusIcon(DorvoNixDetectView.this).getLeft();
                        int top = DorvoNixDetectView.getFocusIcon(DorvoNixDetectView.this).getTop();
                        int measuredWidth = DorvoNixDetectView.getFocusIcon(DorvoNixDetectView.this).getWidth();
                        int measuredHeight = DorvoNixDetectView.getFocusIcon(DorvoNixDetectView.this).getHeight();

                        float x = motionEvent.getX() - measuredWidth / 2.0f;
                        float y = motionEvent.getY() - measuredHeight / 2.0f;
                        DorvoNixDetectView.setTouchOffsetX(DorvoNixDetectView.this, x - ((float) left));
                        DorvoNixDetectView.setTouchOffsetY(DorvoNixDetectView.this, y - ((float) top));
                        DorvoNixDetectView.getFocusIcon(DorvoNixDetectView.this).setTranslationX(DorvoNixDetectView.getTouchOffsetX(DorvoNixDetectView.this));
                        DorvoNixDetectView.getFocusIcon(DorvoNixDetectView.this).setTranslationY(DorvoNixDetectView.getTouchOffsetY(DorvoNixDetectView.this));
                        break;
                }
                // Returning false leaves the event unconsumed, so the detect area's click listener
                // still gets the tap and reports onDetectAreaClick.
                return false;
            }
        });

        fallbackTextArea = findView(R.id.dorvonix_fallback_text_area);
        fallbackTextArea.setOnClickListener(this);
        fallbackDetailArea = findView(R.id.dorvonix_fallback_detail_area);
        fallbackDetailArea.setVisibility(View.GONE);
        transportShutterIcon = findView(R.id.dorvonix_transport_shutter_icon);
        transportShutterIcon.setOnClickListener(this);
        transportShutterIcon.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dorvonix_detect_flashlight_icon) {
            this.listener.onTorchClick();
        } else if (id == R.id.dorvonix_detect_shoot_require) {
            // After notifying the listener, a DorvoNixFragment replaces the content of the
            // fragment container. The flag passed in is true when bizFlag is non-empty and not
            // "0". viewColor must be set by this point.
            listener.onShootClick();

            DorvoNixFragment fragment = DorvoNixFragment.newInstance(this.bizType, this.bizSubType, this.uploadTitle, 0, this.bizCode, (!TextUtils.isEmpty(this.bizFlag) && !this.bizFlag.equals("0")), this.listener, this.viewColor.themeColor);
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.dorvonix_detection_fragment_container, fragment);
            // Added to the back stack, so Back pops the fragment. commitAllowingStateLoss allows
            // the commit even after the activity has saved its state, at the risk of losing it on
            // restore.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

        } else if (id == R.id.dorvonix_detect_volume_icon) {
            this.listener.onVolumeClick();
        } else if (id == R.id.dorvonix_upload_confirm) {
            this.listener.onUploadConfirmClick();
        } else if (id == R.id.dorvonix_upload_recapture_btn) {
            this.listener.onRecaptureClick();
        } else if (id == R.id.dorvonix_detection_quit) {
            this.listener.onQuitClick();
        } else if (id == R.id.dorvonix_detection_detect_area) {
            this.listener.onDetectAreaClick();
        } else if (id == R.id.dorvonix_faq_icon) {
            // Opens whatever URL setFaqUrl stored. The value is passed as-is, with no check here.
            WebHelper.openUrl(activity.getApplicationContext(), faqLink);
        } else if (id == R.id.dorvonix_close_big_upload_img) {
            this.listener.onCloseBigUploadClick();
        } else if (id == R.id.dorvonix_fallback_text_area) {
            // Switches the views to the detail first, then makes the two listener calls in this
            // order.
            showFallbackDetail();
            listener.onFallbackTextClick();
            listener.onFallbackClick();
        } else if (id == R.id.dorvonix_transport_shutter_icon) {
            listener.onTransportShutterClick();
        } else if (id == R.id.ll_view_large) {
            this.listener.onLargeViewClick();
        }
    }

    public void setListener(AudioPlayer promptPlayer) {
        // Despite the name, this only stores the prompt player that setUploadMode uses.
        this.promptPlayer = promptPlayer;
    }
}
