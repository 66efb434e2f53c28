/*
 * Runs a landscape capture screen with two states: a live detection view over a GL camera surface,
 * and a check panel that shows the captured image with upload and recapture buttons. initViews
 * must run first, because it fills every view field that the other methods use. It binds views
 * from the layout and registers this class for clicks, and onClick passes each click by view id to
 * the inherited listener. The presenter then calls the setters to switch panels, animate the scan
 * line, recolour controls and load images. applyViewColor must run before either control is set
 * active, because those methods read viewColor.themeColor.
 */
package dorvonix.base;

import ag.ColorUtils;
import util.TextFormatter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import imageload.ImageRequestBuilder;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;

import metrics.DensityUtils;

public class HorizontalDetectView extends BaseDetectView implements View.OnClickListener {

    public View detectCheckView;
    public TextView certificateTypeCheck;
    public TextView certificateInfo;
    public TextView feedbackText;
    public View checkBigImageView;
    public ImageView bigImage;
    public ImageView exampleImage;

    public ImageView cameraControl;
    public ImageView torchControl;
    public ImageView voiceControl;
    public Placeholder volumePlaceholder;
    /**
     * initViews does not assign this view, so setCheckMode touches it only when it has been set
     * from outside.
     */
    public View hintView;
    public TextView bankcardDetectTitle;
    public TextView tipTextView;
    public GLSurfaceView detectSurface;

    public FrameLayout rightTopContainer;
    public ImageView titleCameraImage;
    /**
     * Cached copy of the tip text. setTipText compares against it so that an unchanged string does
     * not reset the TextView.
     */
    public String tipText;
    public TextView uploadButton;
    public TextView recaptureButton;
    public View confirmRecaptureDist;
    public ImageView focusIcon;
    public View shootRequireLayout;
    public TextView captureRequireTitle;
    public TextView captureRequireDetail;
    public TextView certificateTypeRequire;
    public View captureRequireClose;
    public ImageView detectFrame;
    public View spareView;

    /**
     * Null until applyViewColor runs. setVoiceControlActive and setTorchControlActive read its
     * themeColor, so those calls need it set first.
     */
    public GuideResponseResult.ViewColor viewColor;

    /**
     * Non-null only between startDetectAnimation and stopDetectAnimation. The null check is what
     * stops a second start from running a second animation.
     */
    public AnimatorSet animatorSet;

    public View detectRect;
    public ImageView detectAnimatorView;
    public ImageView detectOutline;
    public ImageView requireOutline;

    public ImageView requireExampleImage;
    /**
     * Last value given to setRecaptureText. When it is null, showUploadConfirm falls back to the
     * string resource.
     */
    public String recaptureText;

    /**
     * Translation applied to focusIcon on the last ACTION_DOWN, measured from the icon's laid-out
     * position rather than from the parent's origin.
     */
    public float touchOffsetX;
    public float touchOffsetY;

    @Override
    public int getLayout() {
        return R.layout.safety_jalnovel_horizontal_detect_layout;
    }

    @Override
    public void initViews(FragmentActivity fragmentActivity, DetectPresenter presenter) {
        // The base setup runs before any lookup here, so the inherited findView and activity are
        // ready to use.
        super.initViews(fragmentActivity, presenter);

        detectSurface = (GLSurfaceView) findView(R.id.detect_surface);

        detectCheckView = findView(R.id.detect_check_view);
        // Children of the check panel and of the requirement panel are looked up inside their own
        // container, not across the whole layout.
        certificateTypeCheck = detectCheckView.findViewById(R.id.certificate_type_check);

        certificateInfo = detectCheckView.findViewById(R.id.certificate_info);
        feedbackText = detectCheckView.findViewById(R.id.tv_feedback_to_service_center);

        findView(R.id.rl_image_big).setOnClickListener(this);
        exampleImage = findView(R.id.example_image_check);
        checkBigImageView = findView(R.id.view_check_big_image);
        checkBigImageView.findViewById(R.id.img_close_big_image).setOnClickListener(this);
        bigImage = checkBigImageView.findViewById(R.id.img_big_image);

        cameraControl = findView(R.id.camera_control);
        cameraControl.setOnClickListener(this);
        tipTextView = findView(R.id.detect_tip);
        // Seeds the cache from the layout's initial text, so the first setTipText with that same
        // string does not redraw.
        tipText = tipTextView.getText() != null ? tipTextView.getText().toString() : null;
        uploadButton = detectCheckView.findViewById(R.id.btn_upload);
        uploadButton.setOnClickListener(this);

        recaptureButton = detectCheckView.findViewById(R.id.btn_recapture);
        recaptureButton.setOnClickListener(this);

        confirmRecaptureDist = detectCheckView.findViewById(R.id.confirm_recapture_dist);

        focusIcon = findView(R.id.detection_focus_icon);
        shootRequireLayout = findView(R.id.shoot_require_layout);
        bankcardDetectTitle = findView(R.id.bankcard_detect_title);
        // The title starts visible; setCheckMode hides it while the check panel is shown.
        bankcardDetectTitle.setVisibility(View.VISIBLE);

        rightTopContainer = findView(R.id.right_top_view_container);

        requireExampleImage = findView(R.id.iv_require_example_image);
        detectFrame = findView(R.id.iv_detect_frame);
        requireOutline = findView(R.id.iv_require_outline);
        detectOutline = findView(R.id.iv_detect_outline);

        captureRequireTitle = shootRequireLayout.findViewById(R.id.capture_require_title);
        certificateTypeRequire = shootRequireLayout.findViewById(R.id.certificate_type_require);

        captureRequireDetail = shootRequireLayout.findViewById(R.id.capture_require_detail);
        captureRequireClose = shootRequireLayout.findViewById(R.id.capture_require_close);
        captureRequireClose.setOnClickListener(this);
        detectRect = findView(R.id.hktaxi_detect_rect);

        detectRect.setOnClickListener(this);
        // The touch listener runs before the click handling. It returns false, so the event is not
        // consumed and the view's own handling can still deliver onDetectRectClicked through
        // onClick.
        detectRect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Centre the focus icon on the touch point
                        int beforeLeft = focusIcon.getLeft();
                        int beforeTop = focusIcon.getTop();

                        int iconWidth = focusIcon.getWidth();
                        int iconHeight = focusIcon.getHeight();
                        // Translation is relative to the layout position, so the icon's current
                        // left and top are subtracted. Example: a 40px icon laid out at left 100
                        // and a touch at x 300 give moveToX 280 and an offset of 180, which puts
                        // the icon's centre at x 300.
                        float moveToX = event.getX() - iconWidth / 2.0f;
                        float moveToY = event.getY() - iconHeight / 2.0f;
                        touchOffsetX = moveToX - beforeLeft;
                        touchOffsetY = moveToY - beforeTop;

                        focusIcon.setTranslationX(touchOffsetX);
                        focusIcon.setTranslationY(touchOffsetY);

                        break;

                    default:
                        break;
                }

                return false;
            }
        });

        findView(R.id.rl_close).setOnClickListener(this);

        titleCameraImage = findView(R.id.img_title_camera);
        titleCameraImage.setOnClickListener(this);
        titleCameraImage.setImageResource(R.drawable.safety_jalnovel_icon_shoot_require);

        voiceControl = findView(R.id.voice_control_detect);
        voiceControl.setOnClickListener(this);

        volumePlaceholder = findView(R.id.volume_placeholder);

        torchControl = findView(R.id.torch_control_detect);
        torchControl.setOnClickListener(this);

        HollowEffectView hollowEffectView = findView(R.id.detection_hollow_effect_view);
        detectRect = findView(R.id.hktaxi_detect_rect);
        detectAnimatorView = findView(R.id.detection_animator_view);
        // The hollow effect view is given the detect rectangle as its target.
        hollowEffectView.setHollowTarget(detectRect, true);
    }

    // True when the title camera icon is not currently inside the right-top container
    public boolean isTitleCameraDetached() {
        // Compares by identity. findViewById on the container returns the icon only while it sits
        // in the container's view tree, so this is true after swapRightTopView has put another
        // view there.
        return titleCameraImage != rightTopContainer.findViewById(titleCameraImage.getId());
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // Only the two check-panel buttons are recoloured here; the voice and torch controls take
        // the stored theme colour later, when they are set active.
        uploadButton.setBackground(ColorUtils.gradientBackground(viewColor.gradientStartColor,
                viewColor.gradientEndColor));
        recaptureButton.setBackground(ColorUtils.themeBackground(viewColor.themeColor));
        recaptureButton.setTextColor(ColorUtils.themeTextColor(viewColor.themeColor));
    }

    @Override
    public void setTorchControlVisible(boolean visible) {
        // The voice and torch controls share volumePlaceholder. Hiding the torch moves a visible
        // voice control into the placeholder's slot, and showing the torch clears the placeholder
        // (content id -1) so the voice control goes back to its own position.
        if (visible) {
            volumePlaceholder.setContentId(-1);
            torchControl.setVisibility(View.VISIBLE);
        } else {
            if (voiceControl.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(voiceControl.getId());
            }
            torchControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBigImageBitmap(Bitmap bitmap) {
        bigImage.setImageBitmap(bitmap);
    }

    public void setCertificateTypeCheck(String text) {
        certificateTypeCheck.setText(text);
    }

    public void setCertificateInfo(CharSequence text) {
        certificateInfo.setText(text);
    }

    public void setUploadButtonText(String text) {
        uploadButton.setText(text);
    }

    public void setRecaptureButtonText(String text) {
        recaptureButton.setText(text);
    }

    @Override
    public void setRecaptureText(String text) {
        // Sets the button and stores the text in recaptureText in one assignment, so
        // showUploadConfirm can reuse it.
        recaptureButton.setText(recaptureText = text);
    }

    public void showRecapture(boolean show) {
        recaptureButton.setVisibility(show ? View.VISIBLE : View.GONE);
        // The recapture button and confirmRecaptureDist are always shown or hidden together.
        confirmRecaptureDist.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setExampleBitmap(Bitmap bitmap) {
        exampleImage.setImageBitmap(bitmap);
    }

    @Override
    public void setVoiceControlVisible(boolean visible) {
        if (visible) {
            // Keeps the same rule as setTorchControlVisible: the voice control sits in the
            // placeholder only while the torch is not visible. Hiding voice always clears the
            // placeholder.
            if (torchControl.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(-1);
            } else {
                volumePlaceholder.setContentId(voiceControl.getId());
            }
            voiceControl.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(-1);
            voiceControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVoiceControlActive(boolean active) {
        if (voiceControl == null) {
            return;
        }
        if (active) {
            // The active state fills the background with the theme colour; the inactive state uses
            // an outline background.
            voiceControl.setBackground(ColorUtils.solidBackground(viewColor.themeColor));
            voiceControl.setImageResource(R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            voiceControl.setBackground(ColorUtils.outlineBackground(-1));
            voiceControl.setImageResource(R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    @Override
    public void setTorchControlActive(boolean active) {
        if (torchControl == null) {
            return;
        }
        if (active) {
            torchControl.setBackground(ColorUtils.solidBackground(viewColor.themeColor));
            torchControl.setImageResource(R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            torchControl.setBackground(ColorUtils.outlineBackground(-1));
            torchControl.setImageResource(R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    @Override
    public void startDetectAnimation(int duration) {
        detectAnimatorView.setVisibility(View.VISIBLE);
        // Uses the measured height, so before the first layout pass this is 0 and the line does
        // not move. Example: a 600px rectangle makes the view slide from -600 down to 0 over
        // duration ms, once, with linear timing.
        int rectHeight = detectRect.getMeasuredHeight();
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(detectAnimatorView, "translationY", -rectHeight, 0f)
                .setDuration(duration);

        // If an animation is already running, the new animator is dropped and the running one
        // continues unchanged.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(translateAnimator);
            animatorSet.start();
        }
    }

    @Override
    public void stopDetectAnimation() {
        // Hides the line, cancels, and clears the field, so the next startDetectAnimation builds a
        // new set.
        if (animatorSet != null) {
            detectAnimatorView.setVisibility(View.INVISIBLE);
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public int getDetectRectWidth() {
        // Measured sizes, like the surface sizes below, read 0 until the view has been laid out.
        return detectRect.getMeasuredWidth();
    }

    @Override
    public int getDetectRectHeight() {
        return detectRect.getMeasuredHeight();
    }

    @Override
    public void getDetectRectLocation(int[] location) {
        // location must hold at least two ints; it receives the x and y of the rectangle in window
        // coordinates.
        detectRect.getLocationInWindow(location);
    }

    @Override
    public int getSurfaceWidth() {
        return detectSurface.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return detectSurface.getMeasuredHeight();
    }

    @Override
    public void getSurfaceLocation(int[] location) {
        detectSurface.getLocationInWindow(location);
    }

    @Override
    public void setCaptureRequireTitle(String text) {
        captureRequireTitle.setText(text);
    }

    @Override
    public void setCertificateTypeRequire(String text) {
        certificateTypeRequire.setText(text);
    }

    @Override
    public void setCaptureRequireDetail(String text) {
        captureRequireDetail.setText(TextFormatter.formatDetail(text));
    }

    public void setCompactLayout(boolean compact) {
        // setTextSize(float) takes sp units: 15 sp in compact mode, 18 sp otherwise. The info text
        // is bold only in the non-compact mode.
        float textSize = compact ? 15 : 18;
        uploadButton.setTextSize(textSize);
        recaptureButton.setTextSize(textSize);

        certificateInfo.setTypeface(Typeface.defaultFromStyle(compact ? Typeface.NORMAL : Typeface.BOLD));

        ConstraintSet set = new ConstraintSet();
        ConstraintLayout layout = findView(R.id.cl_upload_pg_right);
        // clone copies the layout's current constraints, so only the connections set below change
        // when applyTo runs.
        set.clone(layout);
        if (compact) {
            // Compact mode chains the two buttons side by side with a 5dp gap and aligns their
            // bottoms. The other mode pins each button to the opposite parent edge and puts upload
            // above confirmRecaptureDist.
            int margin = DensityUtils.dpToPx(5.0f);
            set.connect(recaptureButton.getId(), ConstraintSet.RIGHT, uploadButton.getId(), ConstraintSet.LEFT, margin);
            set.connect(uploadButton.getId(), ConstraintSet.LEFT, recaptureButton.getId(), ConstraintSet.RIGHT, margin);
            set.connect(uploadButton.getId(), ConstraintSet.BOTTOM, recaptureButton.getId(), ConstraintSet.BOTTOM);
        } else {
            set.connect(recaptureButton.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(uploadButton.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(uploadButton.getId(), ConstraintSet.BOTTOM, R.id.confirm_recapture_dist, ConstraintSet.TOP);
        }
        set.applyTo(layout);
    }

    @Override
    public void setBankcardTitle(String text) {
        bankcardDetectTitle.setText(text);
    }

    @Override
    public boolean isDetecting() {
        // True only when neither panel is VISIBLE. setCheckMode(false) makes the check panel
        // INVISIBLE, which counts as detecting.
        return !isCheckViewVisible() && !isRequireLayoutVisible();
    }

    @Override
    public boolean isCheckViewVisible() {
        return detectCheckView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isRequireLayoutVisible() {
        return shootRequireLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getLayoutContainerId() {
        return R.id.detect_layout_container;
    }

    @Override
    public GLSurfaceView getDetectSurface() {
        return detectSurface;
    }

    @Override
    public View getDetectRect() {
        return detectRect;
    }

    @Override
    public void loadExampleImage(Uri imageUrl) {
        // Both example-image loaders put the image into exampleImage the same way.
        ImageRequestBuilder.from(activity)
                .setSourceUri(imageUrl)
                .into(exampleImage);
    }

    @Override
    public void loadExampleImageUri(Uri image) {
        ImageRequestBuilder.from(activity)
                .setSourceUri(image)
                .into(exampleImage);
    }

    @Override
    public void loadRequireExampleImage(String url) {
        // A null or empty url skips the load, so the view keeps its previous image. The three
        // loaders below follow the same rule.
        if (!TextUtils.isEmpty(url)) {
            ImageRequestBuilder.from(activity).setSource(url).into(requireExampleImage);
        }
    }

    @Override
    public void loadDetectFrame(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequestBuilder.from(activity).setSource(url).into(detectFrame);
        }
    }

    @Override
    public void loadRequireOutline(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequestBuilder.from(activity).setSource(url).into(requireOutline);
        }
    }

    @Override
    public void loadDetectOutline(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequestBuilder.from(activity).setSource(url).into(detectOutline);
        }
    }

    @Override
    public void setCheckBigImageVisible(boolean visible) {
        // The visibility setters below switch between VISIBLE and GONE, so a hidden view gives up
        // its layout space.
        checkBigImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDetectOutlineVisible(boolean visible) {
        detectOutline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRequireLayoutVisible(boolean visible) {
        shootRequireLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        focusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCameraControlVisible(boolean visible) {
        cameraControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View swapRightTopView(View newView) {
        View oldView = null;
        // Returns only the first child, but every child is removed. A null newView just empties
        // the container.
        if (rightTopContainer.getChildCount() > 0) {
            oldView = rightTopContainer.getChildAt(0);
        }
        rightTopContainer.removeAllViews();
        if (newView != null) {
            rightTopContainer.addView(newView);
        }
        return oldView;
    }

    @Override
    public String getTipText() {
        // Reads the TextView itself, not the cached tipText field.
        CharSequence text = tipTextView.getText();
        return text != null ? text.toString() : null;
    }

    @Override
    public void setTipText(String text) {
        // Only touch the view when the tip actually changes
        if (tipText != null && !tipText.equals(text) || text != null && !text.equals(tipText)) {
            tipText = text;
            tipTextView.setText(text);
        }
        // Visibility follows text even when the text is unchanged: null or an empty string hides
        // the tip.
        if (!TextUtils.isEmpty(text)) {
            tipTextView.setVisibility(View.VISIBLE);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCheckMode(boolean check) {
        // Entering check mode hides the hint and title and shows the panel. Leaving makes the
        // panel INVISIBLE rather than GONE, so it keeps its layout space.
        if (check) {
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            bankcardDetectTitle.setVisibility(View.GONE);
            detectCheckView.setVisibility(View.VISIBLE);
        } else {
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
            bankcardDetectTitle.setVisibility(View.VISIBLE);
            detectCheckView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the inherited listener; an unmatched id does nothing. The
        // listener must be set before the first click.
        int id = v.getId();
        if (R.id.rl_close == id) {
            listener.onCloseClicked();
        } else if (R.id.img_title_camera == id) {
            listener.onTitleCameraClicked();
        } else if (R.id.voice_control_detect == id) {
            listener.onVoiceControlClicked();
        } else if (R.id.torch_control_detect == id) {
            listener.onTorchControlClicked();
        } else if (R.id.hktaxi_detect_rect == id) {
            listener.onDetectRectClicked();
        } else if (R.id.capture_require_close == id) {
            listener.onCaptureRequireCloseClicked();
        } else if (R.id.rl_image_big == id) {
            listener.onBigImageClicked();
        } else if (R.id.img_close_big_image == id) {
            listener.onCloseBigImageClicked();
        } else if (R.id.btn_upload == id) {
            listener.onUploadClicked();
        } else if (R.id.btn_recapture == id) {
            listener.onRecaptureClicked();
        } else if (R.id.camera_control == id) {
            listener.onCameraControlClicked();
        }
    }

    public void showUploadConfirm() {
        // Puts the check panel into its default confirm state: full-width buttons, no feedback
        // line, recapture visible, and the title camera icon back in the right-top container. The
        // buttons' text comes from string resources, or from a stored recapture text when one is
        // set.
        setCompactLayout(false);
        showFeedback(false);
        setCertificateInfo(activity.getString(R.string.safety_jalnovel_use_current_capture));
        showRecapture(true);
        setUploadButtonText(activity.getString(R.string.safety_jalnovel_confirm_upload));
        setRecaptureButtonText(recaptureText != null ? recaptureText : activity.getString(R.string.safety_jalnovel_recapture));
        swapRightTopView(titleCameraImage);
    }

    public void showFeedback(boolean show) {
        // Shows or hides the feedback line in the check panel; GONE removes its layout space while
        // hidden.
        feedbackText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
