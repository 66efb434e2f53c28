/*
 * Renders the passenger shield widget inside a SafetyGuardView. It inflates the shield layout into
 * that view, shows a status icon taken from the view model, and shows a title label on the right
 * or left side. mDirection (1 right, 2 left) is set by changeTitleDirection, then read by
 * expandTitle to pick a label and returned by getStickyBorderSide. Clicks on the whole shield go
 * to mView.
 */
package com.dalterio.sdk.safetyguard.ui.passenger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalterio.sdk.safetyguard.R;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewPsgPresenter;
import com.dalterio.sdk.safetyguard.ui.base.BaseSafetyGuardView;

public class PsgOpSafetyGuardView extends BaseSafetyGuardView {
    private final static String TAG = "PsgOpSafetyGuardView";
    private View mShield;
    private TextView mLfText; // left direction
    private TextView mRtText; // right direction
    private ImageView mIcon; // shield status
    /**
     * Starts at 1, so the right-hand label is used until changeTitleDirection is called.
     */
    private int mDirection = 1; // 1: right, 2: left

    public PsgOpSafetyGuardView(@NonNull SafetyGuardView view) {
        super(view);
        initView(view);
    }

    public PsgOpSafetyGuardView(@NonNull SafetyGuardView view, SafetyGuardViewInterface.Presenter presenter) {
        super(view);
        initView(view);
        // Only this constructor sets mPresenter, and it does so after the views are bound.
        mPresenter = presenter;
    }

    private void initView(SafetyGuardView view) {
        // The layout is attached to the given view, so the lookups below search its children.
        View.inflate(mContext, R.layout.op_sg_psg_shield, view);
        mRtText = view.findViewById(R.id.text_rt);
        mLfText = view.findViewById(R.id.text_lf);
        mShield = view.findViewById(R.id.shield_whole);
        mIcon = view.findViewById(R.id.imageView);
        mShield.setOnClickListener(mView);
    }

    @Override
    public void update(SafetyGuardViewInterface.ViewModel model) {
        super.update(model);
        // The base update runs first, then the icon is replaced with the model's resource id.
        mIcon.setImageResource(model.icon);
    }

    @Override
    public void expandTitle(boolean open) {
        if (open) {
            // Opening shows a label only for direction 1 or 2; closing hides both regardless of
            // direction.
            if (1 == mDirection) {
                mRtText.setVisibility(View.VISIBLE);
            } else if (2 == mDirection) {
                mLfText.setVisibility(View.VISIBLE);
            }
        } else {
            mLfText.setVisibility(View.GONE);
            mRtText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isTitleExpand() {
        // The title counts as expanded if either label is visible.
        return mLfText.getVisibility() == View.VISIBLE || mRtText.getVisibility() == View.VISIBLE;
    }

    @Override
    public void changeTitleDirection(int direction) {
        mDirection = direction;
        // Any value other than 1 shows the left label here, while expandTitle shows it only for 2.
        // With direction 3, the left label appears now, but after a collapse and re-expand neither
        // label shows.
        if (1 == direction) {
            mLfText.setVisibility(View.GONE);
            mRtText.setVisibility(View.VISIBLE);
        } else {
            mLfText.setVisibility(View.VISIBLE);
            mRtText.setVisibility(View.GONE);
        }
    }

    @Override
    public SafetyGuardViewInterface.Presenter getPresenter() {
        // A new presenter is built on each call rather than returning the stored mPresenter.
        return new SafetyGuardViewPsgPresenter(mView, mContext);
    }

    @Override
    public void setTitleContent(String contentNormal, String contentOrder) {
        // Both labels get the same text, so switching direction keeps the title unchanged.
        mRtText.setText(contentNormal);
        mLfText.setText(contentNormal);
    }

    @Override
    public int getStickyBorderSide() {
        // The stored direction is returned as is, so it keeps the same convention: 1 for right, 2
        // for left.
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
