/*
 * Drives a camera capture screen with two modes: a live detect mode with a preview surface, and an
 * upload mode for reviewing a captured image. initView looks up every view and registers this
 * class as the click listener, and onClick turns each tap into one presenter callback. The
 * presenter then drives the screen back through the overridden setters. initView must run first,
 * because most setters use the view fields without null checks. setViewColor must also run before
 * setVolumeState or setTorchState is called with true, since both read its theme color.
 */
package app.detection;

import ag.ColorUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dorvonix.base.BaseFragment;
import dorvonix.base.BasePresenter;

import com.didichuxing.security.ocr.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;

import f00.DisplayUtils;

import imageloader.ImageLoader;

/**
 * Holds the views found in initView and a little display state. The presenter reads that state
 * back through the is and get methods.
 */
public class DetectionFragment extends BaseFragment implements View.OnClickListener {

    public ImageView focusIcon;
    public ImageView outlineImage;
    public GLSurfaceView realRect;
    public ImageView flashlightIcon;
    public Placeholder volumePlaceholder;
    public ImageView volumeIcon;
    public TextView pageTitleView;
    public TextView tipView;
    public ImageView bigUploadImg;
    public ImageView shootRequireIcon;

    public ImageView captureButton;
    public HollowEffectView hollowEffectView;

    public ImageView uploadImage;
    public View detectFunctionArea, uploadFunctionArea, bigUploadContainer;
    public TextView confirmButton, recaptureButton, hintTitleView, hintWritingView;
    public View fragmentContainer;
    public View quitButton;
    public View detectArea;
    public View uploadArea;
    public View uploadImgContainer;
    public View uploadLayoutView;
    public ImageView scanImage;
    /**
     * Non-null from startScanAnimation until stopScanAnimation, and it stays set after a finished
     * run. While it is set, further start calls do not run again.
     */
    public AnimatorSet scanAnimator;

    /**
     * Null until setViewColor is called. The open branches of setVolumeState and setTorchState
     * read its themeColor.
     */
    public GuideResponseResult.ViewColor viewColor;

    public boolean isUploadMode;
    /**
     * onClick reads this. Zero or any positive value forwards a capture tap, and a negative value
     * makes the tap do nothing.
     */
    public int captureState;
    public String pendingHint;
    public String pageTitle;
    /**
     * captureTitle, captureHint and captureNote are only stored by their setters. They are read
     * when the shoot-require icon opens CaptureRequireFragment.
     */
    public String captureHint;
    public String captureNote;
    public String captureTitle;

    public String spareTitle;
    public String tipText;
    public Bitmap cachedBitmap;


    /**
     * Translation applied to focusIcon relative to its laid-out position. It is recomputed on
     * every touch-down in detectArea.
     */
    public float dragOffsetX;
    public float dragOffsetY;

    @Override
    public int getLayout() {
        return R.layout.jalnovel_shannon_detection_detect;
    }

    @Override
    public void initView(FragmentActivity activity, BasePresenter presenter) {
        super.initView(activity, presenter);

        realRect = findView(R.id.shannon_detection_real_rect);
        flashlightIcon = findView(R.id.shannon_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        captureButton = findView(R.id.shannon_detect_capture);
        captureButton.setOnClickListener(this);
        volumeIcon = findView(R.id.shannon_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        volumePlaceholder = findView(R.id.volume_placeholder);
        shootRequireIcon = findView(R.id.shannon_detect_shoot_require);
        shootRequireIcon.setOnClickListener(this);
        focusIcon = findView(R.id.detection_focus_icon);

        pageTitleView = findView(R.id.shannon_detect_page_title);
        outlineImage = findView(R.id.shannon_detect_outline);

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        uploadLayoutView = layoutInflater.inflate(R.layout.jalnovel_shannon_detection_detect, null);
        tipView = findView(R.id.shannon_detect_tip);
        bigUploadImg = findView(R.id.shannon_big_upload_img);
        scanImage = findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = findView(R.id.shannon_detection_detect_area);
        detectArea.setOnClickListener(this);
        uploadImage = findView(R.id.shannon_upload_img);
        detectFunctionArea = findView(R.id.shannon_detect_function_area);
        uploadFunctionArea = findView(R.id.shannon_upload_function_area);
        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
        // The close button is searched only inside bigUploadContainer, not in the whole fragment
        // layout.
        bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img).setOnClickListener(this);
        confirmButton = findView(R.id.shannon_upload_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = findView(R.id.shannon_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.shannon_detection_fragment_container);
        quitButton = findView(R.id.shannon_detection_quit);
        quitButton.setOnClickListener(this);
        findView(R.id.shannon_btn_zoom_in).setOnClickListener(this);
        hollowEffectView.setTargetView(detectArea,false);
        uploadArea = findView(R.id.shannon_detection_upload_area);
        uploadImgContainer = findView(R.id.shannon_upload_img_container);
        // Must come after uploadImgContainer is found on the line above, because
        // adjustPreviewHeight sets that view's layout params.
        adjustPreviewHeight();
        hintTitleView = findView(R.id.shannon_detect_hinttitle);
        hintWritingView = findView(R.id.shannon_detect_hintwriting);


        // Returning false leaves the gesture unconsumed, so the click listener set on detectArea
        // earlier still fires and reaches onDetectAreaClick.
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        int left = focusIcon.getLeft();
                        int top = focusIcon.getTop();
                        int focusImageWidth = focusIcon.getWidth();
                        int focusImageHeight = focusIcon.getHeight();

                        // Center the focus icon on the touch point
                        dragOffsetX = (event.getX() - (focusImageWidth / 2.0f)) - left;
                        dragOffsetY = (event.getY() - (focusImageHeight / 2.0f)) - top;
                        focusIcon.setTranslationX(dragOffsetX);
                        focusIcon.setTranslationY(dragOffsetY);
                        break;
                }
                return false;
            }
        });
    }

    // On portrait screens taller than 16:9, resize the upload image container
    public final void adjustPreviewHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        // On API 30 and above, bounds come from the maximum window metrics. Older versions read
        // the display's real metrics. Either way, a null result leaves the layout unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getMaximumWindowMetrics();
            if (windowMetrics == null)
                return;
            Rect windowBound = windowMetrics.getBounds();
            if (windowBound == null)
                return;
            dm.widthPixels = windowBound.width();
            dm.heightPixels = windowBound.height();
        } else {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            if (defaultDisplay == null)
                return;
            defaultDisplay.getRealMetrics(dm);
        }

        // Stops on zero sizes, landscape or square screens, and anything not taller than 16:9. For
        // 1080x1920 the two products are equal, so it returns. For 1080x2340, 2,073,600 <
        // 2,527,200, so it continues. The long casts keep the products from overflowing int.
        if (dm.widthPixels <= 0 || dm.heightPixels <= 0 || dm.widthPixels >= dm.heightPixels ||
                ((long) dm.widthPixels) * 1920 >= ((long) dm.heightPixels) * 1080)
            return;

        // Subtracts 70dp on each side, then keeps a 327:436 width-to-height ratio. At 1080 px wide
        // with 70dp = 210 px, width is 660 and height is 660 * 436 / 327 = 880. Only the height is
        // used, because the container itself matches the parent width minus its 40dp margins.
        int width = dm.widthPixels - 2 * DisplayUtils.dpToPx(70);
        double height = width * 436 / 327.0f;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
        layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtils.dpToPx(40);
        layoutParams.topMargin = DisplayUtils.dpToPx(30);
        uploadImgContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId ==  R.id.shannon_detect_flashlight_icon) {
            presenter.onFlashlightClick();
        } else if (viewId ==  R.id.shannon_detect_capture) {
            // Both the zero and positive branches make the same call, so only negative states
            // block a capture.
            if (captureState == 0) {
                presenter.onCaptureClick();
            } else if (captureState > 0) {
                presenter.onCaptureClick();
            }
        } else if (viewId ==  R.id.shannon_detect_shoot_require) {
            CaptureRequireFragment fragment = CaptureRequireFragment.newInstance(captureTitle, captureHint,
                    captureNote, 0);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Replaces whatever is in the fragment container and adds the change to the back
            // stack, so Back returns to this screen. commitAllowingStateLoss lets the commit go
            // through even after the activity has saved its state.
            fragmentTransaction.replace(R.id.shannon_detection_fragment_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (viewId ==  R.id.shannon_detect_volume_icon) {
            presenter.onVolumeClick();
        } else if (viewId ==  R.id.shannon_upload_confirm) {
            presenter.onConfirmClick();
        } else if (viewId ==  R.id.shannon_upload_recapture_btn) {
            presenter.onRecaptureClick();
        } else if (viewId ==  R.id.shannon_detection_quit) {
            presenter.onQuitClick();
        } else if (viewId ==  R.id.shannon_detection_detect_area) {
            presenter.onDetectAreaClick();
        } else if (viewId ==  R.id.shannon_btn_zoom_in) {
            presenter.onZoomInClick();
        } else if (viewId ==  R.id.shannon_close_big_upload_img) {
            presenter.onCloseBigUploadClick();
        }
    }

    @Override
    public void setUploadMode(boolean uploadMode) {
        this.isUploadMode = uploadMode;
        if (uploadMode) {
            uploadArea.setVisibility(View.VISIBLE);
            detectFunctionArea.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
        } else {
            uploadArea.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCaptureTitle(String title) {
        this.captureTitle = title;
    }

    @Override
    public void setCaptureHint(String hint) {
        this.captureHint = hint;
    }

    @Override
    public void setCaptureNote(String note) {
        this.captureNote = note;
    }

    @Override
    public void setPageTitle(String title) {
        // Unlike the capture setters, this one also updates the visible title right away.
        this.pageTitle = title;
        pageTitleView.setText(title);
    }

    @Override
    public void setPendingHint(String hint) {
        this.pendingHint = hint;
    }

    @Override
    public void setTipText(String text) {
        this.tipText = text;
        if (tipView != null) {
            tipView.setText(text);
            tipView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setShootRequireVisible(boolean visible) {
        shootRequireIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOutlineVisible(boolean visible) {
        outlineImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.from(activity).setSource(url).into(outlineImage);
        }
    }


    @Override
    public void setFlashlightVisible(boolean visible) {
        if (visible) {
            volumePlaceholder.setContentId(View.NO_ID);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        if (visible) {
            if (flashlightIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            volumeIcon.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(View.NO_ID);
            volumeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void startScanAnimation(int duration) {
        scanImage.setVisibility(View.VISIBLE);
        int startY = -detectArea.getMeasuredHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(scanImage, "translationY", new float[]{startY, 0.0F})
                .setDuration(duration);
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(animator);
            scanAnimator.start();
        }
    }

    @Override
    public void stopScanAnimation() {
        // INVISIBLE keeps the scan image's layout space. Clearing the field lets the next
        // startScanAnimation run again.
        if (scanAnimator != null) {
            scanImage.setVisibility(View.INVISIBLE);
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    public boolean isInUploadMode() {
        return isUploadMode;
    }

    @Override
    public void setBigUploadVisible(boolean visible) {
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isFragmentContainerVisible() {
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setFocusIconVisible(boolean visible) {
        if (focusIcon != null) {
            focusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setVolumeState(boolean open) {
        if (volumeIcon == null) {
            return;
        }
        if (open) {
            volumeIcon.setBackground(ColorUtils.createOvalDrawable(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            volumeIcon.setBackground(ColorUtils.createStrokeDrawable(Color.WHITE));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    @Override
    public void setTorchState(boolean open) {
        if (flashlightIcon == null) {
            return;
        }
        if (open) {
            flashlightIcon.setBackground(ColorUtils.createOvalDrawable(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_on);
        } else {
            flashlightIcon.setBackground(ColorUtils.createStrokeDrawable(Color.WHITE));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_jalnovel_btn_torch_off);
        }
    }

    @Override
    public GLSurfaceView getRealRect() {
        return realRect;
    }

    @Override
    public View getDetectArea() {
        return detectArea;
    }

    @Override
    public int getDetectLayoutContainerId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public void getRealRectLocation(int[] location) {
        realRect.getLocationInWindow(location);
    }

    @Override
    public void getDetectAreaLocation(int[] location) {
        detectArea.getLocationInWindow(location);
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        confirmButton.setBackground(ColorUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureButton.setBackground(ColorUtils.createStrokeDrawable(viewColor.themeColor));
        recaptureButton.setTextColor(ColorUtils.getThemeColor(viewColor.themeColor));
    }

    @Override
    public void setRecaptureText(String text) {
        recaptureButton.setText(text);
    }

    @Override
    public int getDetectAreaWidth() {
        // Measured sizes, so they return 0 until the first layout pass has measured the view.
        return detectArea.getMeasuredWidth();
    }

    @Override
    public int getDetectAreaHeight() {
        return detectArea.getMeasuredHeight();
    }

    @Override
    public int getRealRectWidth() {
        return realRect.getMeasuredWidth();
    }

    @Override
    public int getPreviewHeight() {
        return realRect.getMeasuredHeight();
    }

    @Override
    public boolean isDetectMode() {
        return !isInUploadMode();
    }

    @Override
    public void setUploadImage(Bitmap bitmap) {
        if (uploadImage != null) {
            uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (bigUploadImg != null) {
            bigUploadImg.setImageBitmap(bitmap);
        }
    }

    /**
     * Gives recapture white text and the confirm button's own background drawable, then hides
     * confirm. After this, isConfirmButtonHidden returns true.
     */
    public void switchToRecapture() {
        recaptureButton.setTextColor(activity.getColor(R.color.safety_jalnovel_white));
        recaptureButton.setBackground(confirmButton.getBackground());
        confirmButton.setVisibility(View.GONE);
    }

    public boolean isConfirmButtonHidden() {
        return confirmButton.getVisibility() != View.VISIBLE;
    }

    public void setHintTitle(String title) {
        hintTitleView.setText(title);
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans when set.
     */
    public void setHintWriting(CharSequence writing) {
        hintWritingView.setText(writing);
    }
}
