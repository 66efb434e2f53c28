/*
 * Builds the eID guide screen from its layout and sizes the card image. attach looks up every
 * child view, wires the read and back buttons to this listener, and sets the card image's right
 * margin to half the space left beside it. The setters fill in text, with string-resource
 * fallbacks, load the preview image and tint the read button. Clicks are passed on to the
 * presenter. attach has to run before any setter or click, because the view fields are assigned
 * only there.
 */
package app.eid.guide;

import ag.ColorUtils;

import imageloader.ImageLoader;

import guide.BaseGuideView;
import guide.GuideListener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

/**
 * 引导说明界面
 */
public class GuideCardView extends BaseGuideView implements View.OnClickListener {

    /** 提示文案 */
    public TextView contentText;

    public TextView titleText;

    public ImageView idCardImage;

    /**
     * Shown or hidden only through setPermissionVisible, which GuidePage uses to show it briefly
     * after binding.
     */
    public View permissionLayout;
    /** 识别按钮 */
    public Button readButton;
    /**
     * 屏幕宽度
     */
    public float screenWidth;
    /**
     * 证件照宽度
     */
    public float idCardWidth;
    /**
     * 证件照右边距
     */
    public float cardMargin;

    @Override
    public int getLayout() {
        return R.layout.jalnovel_eid_activity_layout;
    }

    @Override
    public void attach(Activity activity, GuideListener listener) {
        super.attach(activity, listener);
        permissionLayout = findView(R.id.ly_permission);
        titleText = (TextView) findView(R.id.tv_title);
        contentText = (TextView) findView(R.id.tv_content);
        findView(R.id.iv_back).setOnClickListener(this);
        readButton = (Button) findView(R.id.tv_read_idcard);
        readButton.setOnClickListener(this);
        readButton.setVisibility(View.VISIBLE);
        idCardImage = (ImageView) findView(R.id.iv_idcard);
        idCardImage.setVisibility(View.VISIBLE);
        // The cast of the image's layout params can fail if its parent is not a FrameLayout; any
        // throw leaves the layout's own margin in place.
        try {
            // Screen width and the dimension resource are both in pixels, so they can be
            // subtracted directly.
            screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            idCardWidth  = activity.getResources().getDimension(R.dimen.eid_idcard_width);
            // Half the free width, for example screen 1080 and card 600 give (1080 - 600) * 0.5 =
            // 240.
            cardMargin = (screenWidth - idCardWidth) * 0.5f;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            // Adding 0.5 before the int cast rounds a non-negative margin to the nearest pixel, so
            // 240.6 becomes 241 and 240.4 becomes 240.
            lp.rightMargin = (int) (cardMargin + 0.5f);
            idCardImage.setLayoutParams(lp);
        } catch (Throwable t) {
            // 布局调整失败时忽略
        }
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title falls back to the default page title string.
        titleText.setText(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.safety_jalnovel_eid_default_page_title) : title);
    }

    @Override
    public void setContent(String content) {
        // A null or empty content falls back to the prepare-your-ID-card string.
        contentText.setText(TextUtils.isEmpty(content) ? activity.getResources().getString(R.string.safety_jalnovel_eid_please_prepare_idcard) : content);
    }

    @Override
    public void loadPreview(String url) {
        ImageLoader.from(activity)
                .setSource(url)
                .into(idCardImage);
    }

    @Override
    public void onClick(View v) {
        // Read goes to onReadClick and back goes to onBackClick; any other id is ignored.
        int id = v.getId();
        if (R.id.tv_read_idcard == id) {
            presenter.onReadClick();
        } else if (R.id.iv_back == id) {
            presenter.onBackClick();
        }
    }


    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        // viewColor must be non-null, since both gradient colors are read from it directly.
        readButton.setBackground(ColorUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
    }

    public void setPermissionVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden panel also gives up its space.
        permissionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
