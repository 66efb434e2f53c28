/*
 * Guide screen with a start button, album button, voice toggle, requirement texts, and example and
 * outline images. attach must run first: it looks up each control, shows the start area and
 * button, and registers this object as their click handler; until then the fields are null. The
 * controller then fills the screen through the GuideView methods, and onClick turns taps into
 * listener callbacks, throttling start capture. applyViewColor stores the colours that setVoiceOn
 * later reads.
 */
package guide;

import ag.ColorUtils;
import util.TextFormatter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import imageloader.ImageLoader;

public class HorizontalGuideView extends GuideBaseView implements View.OnClickListener {
    public View startButton;
    public View startCaptureArea;
    public TextView certificateType;
    public TextView requireTitle;
    public TextView requireDetail;
    public Button albumButton;
    public ImageView exampleImage;
    public ImageView voiceButton;
    public ImageView outlineImage;
    public GuideResponseResult.ViewColor viewColor;

    /**
     * Time of the last accepted start-capture tap in ms; starting at 0 lets the first tap through.
     */
    public long lastCaptureClickTime = 0L;

    @Override
    public void showCertificateType(String explainType) {
        certificateType.setText(explainType);
    }

    @Override
    public void loadOutlineImage(String reqContourPic) {
        // A null or empty URL leaves the current outline image as it is.
        if (!TextUtils.isEmpty(reqContourPic)) {
            ImageLoader.from(activity).setSource(reqContourPic).into(outlineImage);
        }
    }

    @Override
    public void onImageResult(Uri uri, int degree) {
        // Forwards the picture to the listener, passing the rotation degree as its second
        // argument.
        listener.onPictureSelected(uri, degree);
    }

    @Override
    public void setVoiceVisible(boolean visible) {
        // The null check lets this run before attach without failing.
        if (voiceButton != null) {
            voiceButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void loadExampleImage(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader.from(activity).setSource(picUrl).into(exampleImage);
        }
    }

    @Override
    public void setVoiceOn(boolean open) {
        if (voiceButton == null) {
            return;
        }
        // The on state reads viewColor's theme colour, so applyViewColor must have stored
        // viewColor first.
        if (open) {
            voiceButton.setBackground(ColorUtils.createOvalDrawable(viewColor.themeColor));
            voiceButton.setImageResource(R.drawable.safety_jalnovel_btn_volume_on);
        } else {
            voiceButton.setBackground(ColorUtils.createOvalDrawable(Color.WHITE));
            voiceButton.setImageResource(R.drawable.safety_jalnovel_btn_volume_off);
        }
    }

    @Override
    public boolean isVoiceVisible() {
        // False before attach (no button), and when the button is INVISIBLE or GONE.
        return voiceButton != null && voiceButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // startButton must already be set, so this needs attach first; the album button is styled
        // only if it was found.
        startButton.setBackground(ColorUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
        if (albumButton != null) {
            albumButton.setBackground(ColorUtils.createStrokeDrawable(viewColor.themeColor));
            albumButton.setTextColor(ColorUtils.getThemeColor(viewColor.themeColor));
        }
    }

    @Override
    public void showRequireDetail(String descRequirement) {
        requireDetail.setText(TextFormatter.format(descRequirement));
    }

    @Override
    public void setAlbumVisible(boolean visible) {
        albumButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRequireTitle(String requireTitle) {
        this.requireTitle.setText(requireTitle);
    }

    @Override
    public int getLayout() {
        return R.layout.safety_jalnovel_horizontal_guide_layout;
    }

    @Override
    public void attach(Activity activity, CaptureListener listener) {
        // Base attach stores the activity first, which every findView below depends on.
        super.attach(activity, listener);
        findView(R.id.rl_close).setOnClickListener(this);
        startButton = findView(R.id.btn_start_shoot);
        startCaptureArea = findView(R.id.start_capture_area);
        // The start area and button are made visible here, whatever the layout declares.
        startCaptureArea.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(this);
        startButton.setVisibility(View.VISIBLE);

        albumButton = findView(R.id.album_buttom);
        albumButton.setOnClickListener(this);
        voiceButton = findView(R.id.img_title_voice);
        voiceButton.setOnClickListener(this);

        certificateType = findView(R.id.certificate_type_require);
        requireTitle = findView(R.id.capture_require_title);
        requireDetail = findView(R.id.capture_require_detail);
        exampleImage = findView(R.id.iv_require_example_image);
        outlineImage = findView(R.id.iv_require_outline);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.rl_close == id) {
            listener.onClose();
        } else if (R.id.img_title_voice == id) {
            listener.onVoiceToggle();
        } else if (R.id.btn_start_shoot == id) {
            long currentTimeMillis = System.currentTimeMillis();
            // Taps within 3000 ms of the last accepted one are dropped: with the last at 10000, a
            // tap at 12000 is ignored and one at 13001 fires. Ignored taps don't move the window.
            if (currentTimeMillis - lastCaptureClickTime > 3000) {
                lastCaptureClickTime = currentTimeMillis;
                listener.onStartCapture();
            }
        } else if (R.id.album_buttom == id) {
            listener.openAlbum(activity);
        }
    }

}
