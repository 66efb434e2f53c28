/*
 * Guide screen with a title, start button, voice toggle, requirement texts, and example and
 * outline images, but no album button. attach looks up the controls and registers this object as
 * click handler, so it must run before any display method. onClick routes close, voice and
 * start-capture taps to the listener, throttling start capture. Colours stored by applyViewColor
 * are read later by setVoiceOn.
 */
package guide;

import ag.ColorUtils;
import util.TextFormatter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import imageloader.ImageLoader;

public class VerticalGuideView extends GuideBaseView implements View.OnClickListener {
    public TextView guideTitle;
    public TextView requireTitle;
    public TextView requireDetail;
    public TextView startButton;
    public ImageView exampleImage;
    public ImageView voiceButton;
    public ImageView outlineImage;
    public GuideResponseResult.ViewColor viewColor;

    /**
     * Time in ms of the last start-capture tap let through; starting at 0 passes the first tap.
     */
    public long lastCaptureClickTime = 0L;

    @Override
    public void showGuideTitle(String title) {
        guideTitle.setText(title);
    }

    @Override
    public void loadOutlineImage(String url) {
        // Skips loading when the URL is null or empty, keeping the current image.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.from(activity).setSource(url).into(outlineImage);
        }
    }

    @Override
    public void setVoiceVisible(boolean visible) {
        // voiceButton is set in attach, so this needs attach to have run.
        voiceButton.setVisibility(visible ? View.VISIBLE : View.GONE);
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
        // Reading viewColor.themeColor needs applyViewColor to have been called before the voice
        // is turned on.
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
        // True only when the button is VISIBLE; INVISIBLE and GONE both count as hidden.
        return voiceButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // Only the start button takes a gradient here; the stored colours are used later by
        // setVoiceOn.
        startButton.setBackground(ColorUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
    }

    @Override
    public void showRequireDetail(String descRequirement) {
        requireDetail.setText(TextFormatter.format(descRequirement));
    }

    @Override
    public void showRequireTitle(String requireTitle) {
        this.requireTitle.setText(requireTitle);
    }

    @Override
    public int getLayout() {
        return R.layout.safety_jalnovel_vertical_guide_layout;
    }

    @Override
    public void attach(Activity activity, CaptureListener listener) {
        // Stores the activity and listener before the lookups, since findView reads the activity.
        super.attach(activity, listener);
        findView(R.id.close).setOnClickListener(this);
        startButton = findView(R.id.start_capture);
        startButton.setOnClickListener(this);
        voiceButton = findView(R.id.voice);
        voiceButton.setOnClickListener(this);
        guideTitle = findView(R.id.vertical_guide_title);
        requireTitle = findView(R.id.vertical_shootrequire_title);
        requireDetail = findView(R.id.vertical_shootrequire_detail);
        exampleImage = findView(R.id.iv_example_image);
        outlineImage = findView(R.id.iv_outline_rect);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.close == id) {
            listener.onClose();
        } else if (R.id.voice == id) {
            listener.onVoiceToggle();
        } else if (R.id.start_capture == id) {
            long currentTimeMillis = System.currentTimeMillis();
            // A tap must come more than 3000 ms after the last accepted one: with the last at
            // 5000, a tap at 8000 is dropped and one at 8001 starts capture.
            if (currentTimeMillis - lastCaptureClickTime > 3000) {
                lastCaptureClickTime = currentTimeMillis;
                listener.onStartCapture();
            }
        }
    }

}
