/*
 * Shows a list of key-info items inside one container. Each item is a row with up to four text
 * slots and an optional remote icon. setData hides the whole view for a null or empty list;
 * otherwise it clears the container, records whether there is more than one item, and adds a row
 * for each non-null model. addKeyInfoItem reads that flag, so the flag must be set before the loop
 * runs. Each row hides its empty slots, shrinks the first three slots when there are several items
 * and their joined text is long, and takes a configured color when the style is red.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.didi.sdk.business.api.BusinessConfig;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrderKeyPointInfo;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.tools.utils.ThreadUtils;

import java.util.List;

/**
 * 关键信息区
 */
public class OrderKeyInfoAreaView extends BaseLayout {

    /**
     * 单个item的数量
     */
    private static final int SINGLE_ITEM_COUNT = 1;

    /**
     * 长度阈值
     */
    private static final int SPLIT_LENGTH_THRESHOLD = 5;

    /**
     * Parent of all item rows. It is found in onInit and cleared on each non-empty setData.
     */
    private LinearLayout itemContainer;

    /**
     * 是否有大于1个item
     */
    private boolean multipleItems;

    public OrderKeyInfoAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderKeyInfoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderKeyInfoAreaView(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.order_card_fragment_key_info_area;
    }

    @Override
    protected void onInit() {
        itemContainer = findViewById(R.id.order_card_fragment_key_info_area_layout);
    }

    public void setData(List<BroadOrderKeyPointInfo> models) {
        // A null or empty list hides the whole view but leaves the earlier rows in the container.
        // Those rows are replaced only by the next non-empty call.
        if (models == null || models.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        itemContainer.removeAllViews();
        // 判断是否有大于1个元素
        multipleItems = models.size() > SINGLE_ITEM_COUNT;
        // Null models are skipped inside addKeyInfoItem but still count toward the size. A list
        // with one real item and one null is therefore treated as multiple, and the real item can
        // get the smaller text.
        for (BroadOrderKeyPointInfo model : models) {
            addKeyInfoItem(model);
        }
    }

    /**
     * 添加item
     */
    private void addKeyInfoItem(BroadOrderKeyPointInfo model) {
        if (model == null) {
            return;
        }
        // 1. inflate一个item的view
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.order_card_fragment_key_info_area_item, this, false);
        // The item is inflated against this view without being attached. Its params are replaced
        // below, and it is then added to itemContainer rather than to this.
        TextView position1 = item.findViewById(R.id.order_card_fragment_key_info_1);
        TextView position2 = item.findViewById(R.id.order_card_fragment_key_info_2);
        TextView position3 = item.findViewById(R.id.order_card_fragment_key_info_3);
        TextView position4 = item.findViewById(R.id.order_card_fragment_key_info_4);
        ImageView icon = item.findViewById(R.id.order_card_fragment_key_info_icon);
        // 平分宽度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        item.setLayoutParams(layoutParams);

        // 2. 绑定文字内容
        bindText(position1, model.position1);
        bindText(position2, model.position2);
        bindText(position3, model.position3);
        bindText(position4, model.position4);

        loadIcon(icon, model.mIconUrl);
        // 3. 有多个item时，超过五个字使用小号字体
        if ((model.position1 + model.position2 + model.position3).length() > SPLIT_LENGTH_THRESHOLD && multipleItems) {
            // For example, "12", "34" and "5" join to length 5 and keep their normal sizes. "12",
            // "34" and "56" join to length 6, which exceeds 5, so with two or more items they
            // switch to the smaller dimensions. position4 never changes size.
            applyTextSizes(position1, position2, position3);
        }
        // 4. 红色字体
        if (model.style == KeyInfoAreaInformationColor.COLOR_RED.getValue()) {
            // Only style 1 applies the color. Any other value, including 0, keeps the layout's
            // default text colors.
            applyRedColor(position1, position2, position3, position4);
        }
        // 最后添加
        itemContainer.addView(item);
    }

    /**
     * 设置红色字体的颜色
     */
    private void applyRedColor(TextView position1, TextView position2, TextView position3, TextView position4) {
        // The color comes from the shared business config rather than from a fixed resource, so
        // all four slots show whatever that config returns.
        int color = BusinessConfig.getInstance().getTextColor();
        position1.setTextColor(color);
        position2.setTextColor(color);
        position3.setTextColor(color);
        position4.setTextColor(color);
    }

    /**
     * 绑定文字内容
     */
    private void bindText(TextView textView, String position) {
        // GONE also removes the slot's layout space, so the remaining slots close up around it.
        if (TextUtils.isEmpty(position)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(position);
        }
    }

    private void loadIcon(ImageView icon, String url) {
        if (TextUtils.isEmpty(url) || icon == null) {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setVisibility(View.VISIBLE);

        // The icon is made visible here on the calling thread. Building the Glide request is
        // handed to a background thread.
        ThreadUtils.runInBackground(() -> requestIcon(url, icon));
    }

    private void requestIcon(String url, ImageView icon) {
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getContext()).load(url)
                .error(R.drawable.icon_go_pick_station_default)
                .placeholder(R.drawable.icon_go_pick_station_default);
        // Glide's into touches the view, so it has to run on the main thread. The same default
        // drawable shows while the image loads and if it fails.
        ThreadUtils.runOnMainThread(() -> intoImageView(drawableRequestBuilder, icon));
    }

    private static void intoImageView(RequestBuilder<Drawable> drawableRequestBuilder, ImageView icon) {
        drawableRequestBuilder.into(icon);
    }
    /**
     * 应用特殊字体大小
     */
    private void applyTextSizes(TextView position1, TextView position2, TextView position3) {
        // Dimension values are already in pixels, so COMPLEX_UNIT_PX stops them from being scaled
        // a second time.
        position1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_card_key_information_position_1_special));
        position2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_card_key_information_position_2_special));
        position3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.order_card_key_information_position_3_special));
    }

    /**
     * Maps the model's integer style field to named values. addKeyInfoItem compares the style
     * against COLOR_RED's value of 1.
     */
    private enum KeyInfoAreaInformationColor {

        // 0表示白色，1表示红色
        COLOR_WHITE(0), COLOR_RED(1);

        KeyInfoAreaInformationColor(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        private final int mValue;
    }

}
