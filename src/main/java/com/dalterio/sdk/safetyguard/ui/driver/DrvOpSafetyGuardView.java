/*
 * Driver operations shield view that inflates its layout into the given SafetyGuardView and
 * reports touches on the shield. The constructor inflates and binds the views. The shield's touch
 * listener forwards direction and alpha updates to the direction listener and taps to
 * onClickOpGuard, each only when that listener is set. update applies the model's icon and
 * optional tint on top of the base update. expandTitle and changeTitleDirection do nothing here,
 * so dragStart only calls an empty method and dragEnd also clears the drag flag.
 */
package com.dalterio.sdk.safetyguard.ui.driver;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalterio.sdk.safetyguard.R;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewDrvPresenter;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.ui.base.BaseSafetyGuardView;

/**
 * 司机运营端盾牌的{@link com.dalterio.sdk.safetyguard.ui.base.BaseSafetyGuardView}实现类
 */
public class DrvOpSafetyGuardView extends BaseSafetyGuardView {

    private static final String TAG = "DrvSafetyGuardView";

    // 所有方向（左右等）都需要显示的盾牌
    private View mShield;

    // 存储右侧展开的左文本UI控件
    private TextView mLfText;
    // 存储右侧展开的右文本UI控件
    private TextView mRtText;

    //图标
    private ImageView mIcon;

    /**
     * Returned as the sticky border side and never changed in this class.
     */
    private int mDirection = 1;
    private SafetyGuardView mRootView;

    public DrvOpSafetyGuardView(@NonNull SafetyGuardView rootView) {
        super(rootView);
        mRootView = rootView;
        // The views are bound here, so all view fields are set once construction returns.
        initView(rootView);
    }

    @Override
    public SafetyGuardViewInterface.Presenter getPresenter() {
        // A new presenter is created on each call.
        return new SafetyGuardViewDrvPresenter(mView, mContext);
    }

    @Override
    public void update(SafetyGuardViewInterface.ViewModel viewModel) {
        super.update(viewModel);
        //设置icon
        mIcon.setImageResource(viewModel.icon);
        // -1 means no tint. Any other value is looked up as a colour state list resource, and an
        // unknown id is only printed, which leaves the current tint as it is.
        if (viewModel.tintColor != -1) {
            try {
                ColorStateList colorStateList = mIcon.getContext().getResources().getColorStateList(viewModel.tintColor);
                mIcon.setImageTintList(colorStateList);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isTitleExpand() {

        // The title counts as expanded if either side text is visible.
        return mLfText.getVisibility() == View.VISIBLE || mRtText.getVisibility() == View.VISIBLE;
    }

    @Override
    public void changeTitleDirection(int direction) {

    }

    @Override
    public void expandTitle(boolean hide) {
        //do nothing
    }

    private void initView(@NonNull SafetyGuardView view) {
        // Inflated with the root as parent, so the shield layout is attached directly to the
        // SafetyGuardView.
        View.inflate(mContext, R.layout.op_sg_drv_shield, view);

        mRtText = view.findViewById(R.id.text_rt);
        mLfText = view.findViewById(R.id.text_lf);
        mShield = view.findViewById(R.id.shield_whole);
        mIcon = view.findViewById(R.id.imageView);

        mShield.setOnTouchListener(new SafetyGuardTouch2OpDissMissListener(view) {

            @Override
            public void onTouch(int direction, int alphaType) {
                if (mSafetyGuardDirectionListener != null) {
                    mSafetyGuardDirectionListener.onSafetyGuardDirectionUpdate(direction, alphaType);
                }
            }

            @Override
            public void onClick() {
                if (mSafetyEventListener != null) {
                    mSafetyEventListener.onClickOpGuard();
                }
            }
        });

    }

    @Override
    public void setTitleContent(String rightTitle, String leftTitle) {
        mRtText.setText(rightTitle);
        mLfText.setText(rightTitle);
    }

    @Override
    public void dragEnd() {
        // Dragging is turned off once a drag ends, and canDrag reports this flag.
        mCanDrag = false;
        expandTitle(true);
    }

    @Override
    public void dragStart() {
        expandTitle(false);
    }

    @Override
    public int getStickyBorderSide() {
        return mDirection;
    }

    @Override
    public View getShieldView() {
        return mShield;
    }

    @Override
    public boolean canDrag() {
        return mCanDrag;
    }
}
