/*
 * Binds the detection guide layout to GuideBase callbacks. After super.attach, attach looks up
 * each control by id and registers this page as the click listener for the capture, album, close,
 * volume and instruction-link views. onClick then turns each click into one GuideListener call.
 * The remaining overrides push text, images, colors and visibility from the caller into those
 * views. Most of them null-check their view, but showHint, applyViewColor and setAlbumMode do not,
 * so attach must run before they are called.
 */
package app.detection;

import ag.ColorUtils;
import util.TextFormatter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import imageloader.ImageLoader;
import guide.GuideBase;
import guide.GuideListener;

public class GuidePage
    extends GuideBase
    implements View.OnClickListener {

    /**
     * These fields stay null until attach fills them. The activity and listener used below are
     * inherited from GuideBase, not declared here.
     */
    public View closeButton;
    public View albumButton;
    public TextView startCaptureButton;
    public ImageView outlineImage;
    public TextView pageTitle;
    public ImageView volumeButton;
    public TextView infoTitle;
    public TextView infoContent;
    public TextView instructionLink;

    @Override
    public void showHint(final String hint) {
        instructionLink.setText(hint);
    }

    @Override
    public int getLayout() {
        return R.layout.jalnovel_shannon_detection_guide;
    }

    @Override
    public void setVoiceVisible(final boolean value) {
        // This is a no-op before attach because volumeButton is still null. Hiding uses GONE, so
        // the button takes no layout space.
        if (volumeButton != null) {
            if (value) {
                volumeButton.setVisibility(View.VISIBLE);
            } else {
                volumeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void attach(final Activity activity, final GuideListener listener) {
        // The base attach is called before any findView lookup, and it receives the activity and
        // listener that onClick and loadOutlineImage later use.
        super.attach(activity, listener);
        startCaptureButton = (TextView) findView(R.id.start_capture);
        startCaptureButton.setOnClickListener(this);
        albumButton = findView(R.id.album_buttom);
        albumButton.setOnClickListener(this);
        outlineImage = (ImageView) findView(R.id.iv_guide_outline);
        closeButton = findView(R.id.shannon_guide_close);
        closeButton.setOnClickListener(this);
        volumeButton = (ImageView) findView(R.id.shannon_guide_volume);
        volumeButton.setOnClickListener(this);
        pageTitle = (TextView) findView(R.id.shannon_detect_page_title);
        infoTitle = (TextView) findView(R.id.shannon_guide_info_title);
        infoContent = (TextView) findView(R.id.shannon_guide_info_content);

        instructionLink = (TextView) findView(R.id.shannon_guide_instruction_link);
        instructionLink.setOnClickListener(this);
    }

    @Override
    public void onImageResult(final Uri uri, final int resultCode) {
        // An album pick is passed straight to the listener, whatever resultCode holds.
        listener.onImageResult(uri, resultCode);
    }

    @Override
    public void setVoiceOn(final boolean value) {
        if (volumeButton != null) {
            if (value) {
                volumeButton.setImageResource(R.drawable
                    .safety_jalnovel_icon_volume_on);
            } else {
                volumeButton.setImageResource(R.drawable
                    .safety_jalnovel_icon_volume_off);
            }
        }
    }

    @Override
    public boolean isVoiceVisible() {
        // Returns false before attach, and also after setVoiceVisible(false) has hidden the
        // button.
        return volumeButton != null && volumeButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showPageTitle(final String title) {
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    @Override
    public void showInfoTitle(final String title) {
        // Null or empty titles are ignored, so the view keeps its current text; showInfoContent
        // follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            if (infoTitle != null) {
                infoTitle.setText(title);
            }
        }
    }

    @Override
    public void showInfoContent(final String html) {
        if (!TextUtils.isEmpty(html)) {
            if (infoContent != null) {
                infoContent.setText(TextFormatter.format(html));
            }
        }
    }

    @Override
    public void applyViewColor(final GuideResponseResult.ViewColor color) {
        // Both buttons get the same gradient built from the two gradient colors. The link text
        // color comes from themeColor, with 0xFFFF7E33 passed as the fallback value.
        startCaptureButton.setBackground(ColorUtils.createGradientDrawable(
            color.gradientStartColor, color.gradientEndColor));
        albumButton.setBackground(ColorUtils.createGradientDrawable(
            color.gradientStartColor, color.gradientEndColor));
        instructionLink.setTextColor(ColorUtils.parseColorOrDefault(color.themeColor,
            0xFFFF7E33));
    }

    @Override
    public void onClick(final View view) {
        // Each of the five views registered in attach maps to exactly one listener call; any other
        // id does nothing.
        int id = view.getId();
        if (id == R.id.start_capture) {
            listener.onStartCapture();
        } else if (id == R.id.shannon_guide_volume) {
            listener.onVoiceToggle();
        } else if (id == R.id.shannon_guide_close) {
            listener.onClose();
        } else if (id == R.id.album_buttom) {
            listener.openAlbum(activity);
        } else if (id == R.id.shannon_guide_instruction_link) {
            listener.onInstructionLink();
        }
    }

    @Override
    public void loadOutlineImage(final String imgUrl) {
        // Skips the load when attach has not run or the URL is null or empty, which leaves the
        // current image in place.
        if (outlineImage != null && !TextUtils.isEmpty(imgUrl)) {
            ImageLoader.from(activity)
                .setSource(imgUrl)
                .into(outlineImage);
        }
    }

    @Override
    public void setAlbumMode(boolean enable) {
        // Album mode swaps the primary action: enable true hides the start-capture button and
        // shows the album button and instruction link, while false reverses all three.
        startCaptureButton.setVisibility(enable ? View.GONE : View.VISIBLE);
        albumButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        instructionLink.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
