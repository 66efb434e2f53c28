/*
 * A header view that shows a car type, a scene label and a close button, using a layout supplied
 * through the base layout's resource hook. onInit finds the three child views and sets the close
 * button's click handler. setData accepts either a title model, which fills both texts, or a plain
 * string, which fills only the type text. Callers can register a close listener, show or hide the
 * button, or enable it, and getView returns this view itself.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.business.view.base.ViewProvider;
import com.didi.sdk.tools.utils.StringUtils;

public class TitleView extends BaseLayout implements ViewProvider  {

    private ImageView closeButton;

    private TextView typeText;

    private TextView sceneText;

    OnTitleViewCloseListener closeListener;

    public interface OnTitleViewCloseListener{
        void onTitleViewClose();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.broadorder_titleview;
    }

    @Override
    protected void onInit() {
        closeButton = findViewById(R.id.title_view_image);
        typeText = findViewById(R.id.title_view_text_type);
        sceneText = findViewById(R.id.title_view_text_sence);
        // The click handler is set once here. The listener is stored separately by
        // setOnTitleViewCloseListener.
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    public void setData(@NonNull Object titleInfo){
        // Null hides the whole title. A non-null value that is neither a title model nor a string
        // leaves the view visible with its texts unchanged.
        if(titleInfo ==  null){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if(titleInfo instanceof BroadOrder.TitleModel){
            BroadOrder.TitleModel titleModel = (BroadOrder.TitleModel)titleInfo;
            // An empty car type hides the type text. A non-empty one only replaces the text.
            if (StringUtils.isEmpty(titleModel.car_type)) {
                typeText.setVisibility(GONE);
            } else {
                typeText.setText(titleModel.car_type);
            }
            if (titleModel.mScene != null && !TextUtils.isEmpty(titleModel.mScene.content)){
                sceneText.setText(titleModel.mScene.content);
                // A style of "1" switches the scene text to the color_323233 resource. Any other
                // or missing style keeps the current color.
                if (titleModel.mScene.style != null && "1".equals(titleModel.mScene.style)){
                    sceneText.setTextColor(getResources().getColor(R.color.color_323233));
                }
            }else {
                sceneText.setVisibility(GONE);
            }
        }else if (titleInfo instanceof String){
            // A plain string updates only the type text and leaves the scene text as it was.
            String carType = (String)titleInfo;
            if (StringUtils.isEmpty(carType)) {
                typeText.setVisibility(GONE);
            } else {
                typeText.setText(carType);
            }
        }
    }


    public void setOnTitleViewCloseListener(OnTitleViewCloseListener listener) {
        closeListener = listener;
    }

    public void setCloseButtonShow(boolean isShow) {
        if(isShow) {
            closeButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, unlike GONE, so neighbouring views keep their
            // positions when it is hidden.
            closeButton.setVisibility(INVISIBLE);
        }
    }

    public void setCloseBtnEnabled(boolean enabled) {
        // Disabling keeps the button shown but stops its clicks from being handled.
        closeButton.setEnabled(enabled);
    }

    @Override
    public View getView() {
        // Returning this lets the view itself be used wherever a ViewProvider is expected.
        return this;
    }
}
