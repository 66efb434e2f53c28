/*
 * Implements the vertical-layout detection screen. init looks up the widgets, registers this class
 * as their click listener and routes each click id to one callback on the inherited listener, so
 * init must run before any setter here. setViewColor stores the palette that setVolumeOn and
 * setTorchOn later read. The volume and torch buttons share a ConstraintLayout Placeholder whose
 * content depends on which of the two is visible. One AnimatorSet field tracks the sweep animation
 * between startDetectAnimation and resetDetectAnimation.
 */
package dorvonix.base;

import ag.ColorUtils;
import util.TextFormatter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;

import imageloader.ImageLoader;

public class VerticalDetectView extends AbsDetectView implements View.OnClickListener {

    /**
     * Surface the preview draws into; its measured size and window position answer the preview
     * getters.
     */
    public GLSurfaceView previewView;
    public View confirmUploadPanel;
    public TextView useCurrentPicButton;
    public TextView recaptureButton;
    public ImageView torchButton;
    public ImageView btnVolume;
    /**
     * Can take over the volume button's position; setTorchButtonVisible and setVolumeButtonVisible
     * switch its content between the volume button and nothing.
     */
    public Placeholder volumePlaceholder;
    /**
     * Null until setViewColor runs; setVolumeOn and setTorchOn read its theme colour when turning
     * a button on.
     */
    public GuideResponseResult.ViewColor viewColor;
    public TextView verticalDetectTitle;

    public ImageView detectionFocusIcon;

    public View shootRequireLayout;
    public ImageView requireExampleImage;
    public ImageView detectOutlineRect;
    public ImageView requireOutlineRect;
    public ImageView detectOutline;
    public TextView shootRequireTitle;
    public TextView shootRequireDetail;
    public View captureRequireClose;
    public View detectRectView;
    public View detectRectTouch;
    public ImageView detectAnimatorView;
    public ImageView takePhotoButton;
    public TextView detectTipText;
    public ImageView uploadImage;
    public ImageView bigUploadImage;
    public View bigUploadContainer;
    public View uploadImgContainer;
    public View volumeAndTorchIcon;

    /**
     * Last text applied by setTipText, used so that setTipText can skip a setText call when the
     * text is unchanged.
     */
    public String tipText;
    /**
     * Non-null only while a sweep started by startDetectAnimation has not been reset; while it is
     * held, a second start does not play anything.
     */
    public AnimatorSet detectAnimatorSet;

    @Override
    public int getLayout() {
        return R.layout.safety_jalnovel_vertical_detect_layout;
    }

    @Override
    public void init(FragmentActivity activity, DetectViewListener eventListener) {
        super.init(activity, eventListener);

        previewView = (GLSurfaceView) findView(R.id.gl_surface_view);
        uploadImgContainer = findView(R.id.upload_img_container);
        // The zoom-in button is wired but not stored; its click reaches onZoomInClick.
        findView(R.id.btn_zoom_in).setOnClickListener(this);
        uploadImage = (ImageView) findView(R.id.upload_img);
        bigUploadContainer = findView(R.id.big_upload_img_container);
        bigUploadContainer.findViewById(R.id.close_big_upload_img).setOnClickListener(this);
        bigUploadImage = bigUploadContainer.findViewById(R.id.big_upload_img);
        volumeAndTorchIcon = findView(R.id.volume_and_torch_icon);
        takePhotoButton = (ImageView) findView(R.id.vertical_btn_takephoto);
        takePhotoButton.setOnClickListener(this);

        confirmUploadPanel = findView(R.id.confirm_upload);
        detectTipText = (TextView) findView(R.id.detect_tip);
        // Seeds the cached tip from the layout's own text, so a later setTipText with equal text
        // leaves the view untouched.
        tipText = detectTipText.getText() != null ? detectTipText.getText().toString() : null;
        useCurrentPicButton = confirmUploadPanel.findViewById(R.id.use_current_pic);
        useCurrentPicButton.setOnClickListener(this);
        recaptureButton = confirmUploadPanel.findViewById(R.id.recapture);
        recaptureButton.setOnClickListener(this);

        detectionFocusIcon = (ImageView) findView(R.id.detection_focus_icon);

        shootRequireLayout = findView(R.id.shoot_require_layout);
        verticalDetectTitle = (TextView) findView(R.id.vertical_detect_title);
        requireExampleImage = (ImageView) findView(R.id.iv_require_example_image);
        detectOutlineRect = (ImageView) findView(R.id.iv_detect_outline_rect);
        requireOutlineRect = (ImageView) findView(R.id.iv_require_outline_rect);
        detectOutline = (ImageView) findView(R.id.iv_detect_outline);
        shootRequireTitle = shootRequireLayout.findViewById(R.id.vertical_shootrequire_title);
        shootRequireDetail = shootRequireLayout.findViewById(R.id.vertical_shootrequire_detail);
        captureRequireClose = shootRequireLayout.findViewById(R.id.capture_require_close);
        captureRequireClose.setOnClickListener(this);

        // The detect rectangle gets both a click and a touch listener; the touch handler only
        // repositions the focus icon and lets the click go through to onDetectRectClick.
        detectRectTouch = findView(R.id.vertical_detect_rect);
        detectRectTouch.setOnClickListener(this);
        detectRectTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Move the focus icon so that it is centered on the touch point.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Translation is relative to the layout position, so the offset is the target
                    // minus the current left/top. Example: icon left 100, width 40, tap at x 300
                    // gives targetLeft 280 and dragOffsetX 180.
                    int originLeft = detectionFocusIcon.getLeft();
                    int originTop = detectionFocusIcon.getTop();

                    int viewWidth = detectionFocusIcon.getWidth();
                    int viewHeight = detectionFocusIcon.getHeight();
                    float targetLeft = event.getX() - viewWidth / 2f;
                    float targetTop = event.getY() - viewHeight / 2f;

                    dragOffsetX = targetLeft - originLeft;
                    dragOffsetY = targetTop - originTop;

                    detectionFocusIcon.setTranslationX(dragOffsetX);
                    detectionFocusIcon.setTranslationY(dragOffsetY);
                }
                // Returning false leaves the event to the view's own handling, so the click
                // listener set above still receives the tap.
                return false;
            }
        });
        findView(R.id.close).setOnClickListener(this);
        findView(R.id.shoot_require).setOnClickListener(this);

        btnVolume = (ImageView) findView(R.id.btn_volume);
        btnVolume.setOnClickListener(this);
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);

        torchButton = (ImageView) findView(R.id.btn_torch);
        torchButton.setOnClickListener(this);


        // The hollow effect view gets the detect rectangle as its target; the effect view itself
        // is not kept in a field.
        HollowEffectView hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
        // Looked up by the same id as detectRectTouch; the size getters and getWindowLocation read
        // from this field.
        detectRectView = findView(R.id.vertical_detect_rect);
        detectAnimatorView = (ImageView) findView(R.id.detection_animator_view);
        hollowEffectView.setTargetView(detectRectView, false);
    }

    @Override
    public void onClick(View view) {
        // The take-photo check is a separate if, so that id then runs through the else-if chain
        // below without matching; every other id reaches at most one callback.
        int id = view.getId();
        if (id == R.id.vertical_btn_takephoto) {
            listener.onTakePhotoClick();
        }
        if (id == R.id.close) {
            listener.onCloseClick();
        } else if (id == R.id.shoot_require) {
            listener.onShootRequireClick();
        } else if (id == R.id.btn_volume) {
            listener.onVolumeClick();
        } else if (id == R.id.btn_torch) {
            listener.onTorchClick();
        } else if (id == R.id.vertical_detect_rect) {
            listener.onDetectRectClick();
        } else if (id == R.id.capture_require_close) {
            listener.onCaptureRequireCloseClick();
        } else if (id == R.id.btn_zoom_in) {
            listener.onZoomInClick();
        } else if (id == R.id.close_big_upload_img) {
            listener.onCloseBigUploadClick();
        } else if (id == R.id.use_current_pic) {
            listener.onUseCurrentPicClick();
        } else if (id == R.id.recapture) {
            listener.onRecaptureClick();
        }
    }

    @Override
    public void showConfirmPanel(boolean show) {
        if (show) {
            // While the confirm panel shows, the volume and torch icons are removed. Hiding the
            // panel makes the upload container INVISIBLE rather than GONE, so it keeps its layout
            // space.
            volumeAndTorchIcon.setVisibility(View.GONE);
            confirmUploadPanel.setVisibility(View.VISIBLE);
            uploadImgContainer.setVisibility(View.VISIBLE);
        } else {
            volumeAndTorchIcon.setVisibility(View.VISIBLE);
            confirmUploadPanel.setVisibility(View.GONE);
            uploadImgContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getPreviewWidth() {
        // Measured sizes are 0 until the view has been measured, so this and the other size
        // getters only give useful values after layout.
        return previewView.getMeasuredWidth();
    }

    @Override
    public String getTipText() {
        // Reads the current text from the view, not from the cached tipText field.
        return detectTipText.getText() != null ? detectTipText.getText().toString() : null;
    }

    @Override
    public void getWindowLocation(int[] location) {
        // location needs at least two ints and receives the rectangle's x and y in window
        // coordinates.
        detectRectView.getLocationInWindow(location);
    }

    @Override
    public void setTipText(String tipTexts) {
        // Updates the text and the cache only when the old and new values differ, treating two
        // nulls as equal. Example: a cached "Hold still" with a new "Hold still" skips setText,
        // while a new null with a non-null cache clears the text and caches null.
        if (tipText != null && !tipText.equals(tipTexts) || tipTexts != null && !tipTexts.equals(tipText)) {
            TextView textView = detectTipText;
            tipText = tipTexts;
            textView.setText(tipTexts);
        }
        // Visibility follows the argument even when the text was unchanged: null or empty hides
        // the tip.
        if (!TextUtils.isEmpty(tipTexts)) {
            detectTipText.setVisibility(View.VISIBLE);
        } else {
            detectTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchButtonVisible(boolean visible) {
        // The placeholder keeps the volume button in place only while the torch button is hidden.
        if (visible) {
            volumePlaceholder.setContentId(View.NO_ID);
            torchButton.setVisibility(View.VISIBLE);
        } else {
            // Only a visible volume button is moved into the placeholder; a hidden one stays out
            // of it.
            if (btnVolume.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(btnVolume.getId());
            }
            torchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDetectAnimatorVisible(boolean visible) {
        // Toggles the outline image, not detectAnimatorView, whose visibility startDetectAnimation
        // and resetDetectAnimation control.
        detectOutline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public GLSurfaceView getPreviewView() {
        return previewView;
    }

    @Override
    public void setVerticalDetectTitle(String title) {
        verticalDetectTitle.setText(title);
    }

    @Override
    public void startDetectAnimation(int duration) {
        detectAnimatorView.setVisibility(View.VISIBLE);
        // The sweep slides from one rectangle height above its resting position down to it.
        // Example: a measured height of 600 and a duration of 1500 move translationY from -600 to
        // 0 over 1.5 s.
        float startY = -detectRectView.getMeasuredHeight();
        float endY = 0;

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(detectAnimatorView, "translationY", startY, endY)
                .setDuration(duration);
        // A new animator is built on every call but only played when no set is held, so calling
        // again before resetDetectAnimation just re-shows the view. The set's LinearInterpolator
        // gives the contained animator a constant speed.
        if (detectAnimatorSet == null) {
            detectAnimatorSet = new AnimatorSet();
            detectAnimatorSet.setInterpolator(new LinearInterpolator());
            detectAnimatorSet.play(translateAnimator);
            detectAnimatorSet.start();
        }
    }

    @Override
    public int getPreviewHeight() {
        return previewView.getMeasuredHeight();
    }

    @Override
    public View getDetectRectView() {
        return detectRectView;
    }

    @Override
    public int getLayoutContainerId() {
        return R.id.detect_layout_container;
    }

    @Override
    public void setOutlineRectImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Null or empty URLs are ignored, leaving whatever image the view already shows; the
            // other URL loaders below follow the same rule.
            ImageLoader.from(activity).setSource(url).into(detectOutlineRect);
        }
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        detectionFocusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Offset last applied to the focus icon's translation by the touch listener in init.
     */
    public float dragOffsetX;
    public float dragOffsetY;

    @Override
    public void setUploadBitmap(Bitmap bitmap) {
        uploadImage.setImageBitmap(bitmap);
    }

    @Override
    public void setVolumeButtonVisible(boolean visible) {
        if (visible) {
            // With the torch visible the placeholder is cleared, and with it hidden the volume
            // button moves into the placeholder. Hiding the volume button always clears the
            // placeholder.
            if (torchButton.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                volumePlaceholder.setContentId(btnVolume.getId());
            }
            btnVolume.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(View.NO_ID);
            btnVolume.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTakePhotoVisible(boolean visible) {
        takePhotoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadExampleImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.from(activity).setSource(url).into(requireExampleImage);
        }
    }

    @Override
    public void setBigUploadContainerVisible(boolean visible) {
        bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShootRequireLayoutVisible(boolean visible) {
        shootRequireLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.from(activity).setSource(url).into(detectOutline);
        }
    }

    @Override
    public int getDetectViewWidth() {
        return detectRectView.getMeasuredWidth();
    }

    @Override
    public void setVolumeOn(boolean on) {
        // Returns without effect when the button has not been assigned yet, as before init.
        if (btnVolume == null) {
            return;
        }
        if (on) {
            // The on state reads viewColor, so setViewColor must have run first; the off state
            // uses a fixed white oval.
            btnVolume.setBackground(ag.ColorUtils.createOvalDrawable(viewColor.themeColor));
            btnVolume.setImageResource(R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            btnVolume.setBackground(ag.ColorUtils.createOvalDrawable(Color.WHITE));
            btnVolume.setImageResource(R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    @Override
    public int getDetectViewHeight() {
        return detectRectView.getMeasuredHeight();
    }

    @Override
    public void loadOutlineRectImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Fills requireOutlineRect in the shoot-require panel, unlike setOutlineRectImage,
            // which fills detectOutlineRect.
            ImageLoader.from(activity).setSource(url).into(requireOutlineRect);
        }

    }

    @Override
    public void setTorchOn(boolean on) {
        if (torchButton == null) {
            return;
        }
        if (on) {
            // Same precondition as setVolumeOn: turning the torch on reads viewColor.themeColor.
            torchButton.setBackground(ag.ColorUtils.createOvalDrawable(viewColor.themeColor));
            torchButton.setImageResource(R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            torchButton.setBackground(ag.ColorUtils.createOvalDrawable(Color.WHITE));
            torchButton.setImageResource(R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    @Override
    public void resetDetectAnimation() {
        // Cancelling and dropping the set lets the next startDetectAnimation build and start a
        // fresh one. Without a held set, the sweep view's visibility is left as it is.
        if (detectAnimatorSet != null) {
            detectAnimatorView.setVisibility(View.INVISIBLE);
            detectAnimatorSet.cancel();
            detectAnimatorSet = null;
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        // Stores the palette for later volume and torch backgrounds, then restyles the confirm
        // buttons: a gradient fill for use-current and a theme-colour stroke and text for
        // recapture.
        this.viewColor = viewColor;

        useCurrentPicButton.setBackground(
                ag.ColorUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureButton.setBackground(
                ag.ColorUtils.createStrokeDrawable(viewColor.themeColor));
        recaptureButton.setTextColor(
                ag.ColorUtils.getThemeColor(viewColor.themeColor));
    }

    @Override
    public void setShootRequireDetail(String detail) {
        // The detail passes through TextFormatter.format before display, while
        // setShootRequireTitle sets its text unchanged.
        shootRequireDetail.setText(TextFormatter.format(detail));
    }

    @Override
    public boolean isConfirmShowing() {
        return confirmUploadPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isReadyToCapture() {
        // Capture is allowed only when neither the confirm panel nor the shoot-require panel is
        // VISIBLE; an INVISIBLE or GONE panel counts as hidden.
        return !isConfirmShowing() && !isShootRequireShowing();
    }

    @Override
    public void setOutlineBitmap(Bitmap bitmap) {
        // Sets the full-size upload image inside bigUploadContainer; it does not touch any outline
        // view.
        bigUploadImage.setImageBitmap(bitmap);
    }

    @Override
    public boolean isShootRequireShowing() {
        return shootRequireLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void getPreviewLocation(int[] location) {
        // Fills location with the preview surface's window x and y.
        previewView.getLocationInWindow(location);
    }

    @Override
    public void setShootRequireTitle(String title) {
        shootRequireTitle.setText(title);
    }
}
