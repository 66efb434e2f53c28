/*
 * Driver dialog fragment that shows a grid of tool cards and a grid of shield entries taken from a
 * DrvDashboardResponse. initView binds the close button and two ViewStubs, and if a driver
 * response is cached for this dialog's key it renders that at once through onSuccess.
 * createPresenter supplies the DrvDialogPresenter that fetches the dashboard. onSuccess inflates
 * the content stub, fills the tools GridLayout and the shield GridView adapter, and onFailure
 * shows the error stub instead. Tool cards with a visible subtitle get a click handler and a
 * right-hand icon that Glide loads.
 */
package com.dalterio.sdk.safetyguard.ui.driver;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalterio.sdk.safetyguard.R;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.driver.bean.DrvClickBean;
import com.dalterio.sdk.safetyguard.net.driver.bean.DrvToolsBean;
import com.dalterio.sdk.safetyguard.net.driver.respone.DrvDashboardResponse;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogFragment;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogInterface;
import com.dalterio.sdk.safetyguard.ui.base.PDCallAdapter;
import com.dalterio.sdk.safetyguard.util.SgLog;
import com.dalterio.sdk.safetyguard.util.SgUtil;
import com.dalterio.sdk.safetyguard.util.UiUtil;

import java.util.List;

/**
 * 通用司机dialog
 */
public class DrvMainDialog extends BaseDialogFragment<DrvDashboardResponse> {

    private static final String TAG = "DrvMainDialog";
    private View mClose;
    private View mRightButtonImage;
    private GridLayout mGridLayout;
    private ViewStub mErrorLayoutStub;
    private ViewStub mContentLayoutStub;

    @Override
    protected @LayoutRes int getContentRes() {
        return R.layout.op_sg_drv_dialog;
    }

    @Override
    protected void initView(@NonNull View view) {
        mClose = view.findViewById(R.id.sg_driver_close);
        mErrorLayoutStub = view.findViewById(R.id.sg_driver_error_stub);
        mContentLayoutStub = view.findViewById(R.id.sg_driver_content_stub);
        // The dialog is the click listener for the close view and the alarm image, and onClick
        // tells them apart by identity.
        mClose.setOnClickListener(this);

        // 增加关闭按钮touch区域大小，使用户更容易点击关闭按钮
        UiUtil.expandViewTouchDelegate(mActivity, mClose, 10, 10, 20, 20);

        setMainBGColor(R.color.sg_driver_dashboard_bg);

        // The cache is read only when scene parameters exist, and only a driver-type response is
        // used; any other cached subtype is ignored.
        if (mSceneParametersCallback != null) {
            BaseDashBoardResponse baseDashBoardResponse = SafetyGuardCore.getInstance().getDashboardResponseFromCache(SgUtil.getCacheKey(this));
            if (baseDashBoardResponse instanceof DrvDashboardResponse) {
                SgLog.d(TAG, " onDialogShowed use cache!");

                DrvDashboardResponse drvDashboardResponse = (DrvDashboardResponse)baseDashBoardResponse;
                onSuccess(drvDashboardResponse);
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams getContentLayoutParms() {
        ViewGroup.LayoutParams contentLayoutParms = super.getContentLayoutParms();
        // The content fills the full height of its container, whatever height the base class set.
        contentLayoutParms.height = ViewGroup.LayoutParams.MATCH_PARENT;

        return contentLayoutParms;
    }

    /**
     * No work is needed on show, since a cached response is already rendered in initView.
     */
    @Override
    protected void onDialogShowed() {

    }

    @Override
    public void onClick(View v) {
        if (v == mClose) {
            // 关闭按钮
            dismissWithAnimation();
        } else if (v == mRightButtonImage) {
            // mRightButtonImage stays null until onSuccess inflates the content, so this branch
            // can match only after data has loaded.
            mSafetyEventListener.onCallClick(1, "110");
        }
    }

    @Override
    protected int getDirection() {
        return 2;
    }

    @Override
    protected void onSuccess(DrvDashboardResponse result) {
        SgLog.e("", "  onSuccess() **************");

        // Setting GONE on a stub that was never inflated only hides it and does not inflate the
        // error layout.
        mErrorLayoutStub.setVisibility(View.GONE);
        // A ViewStub loses its parent once inflated, so this block runs only on the first success.
        // A later success, such as fresh data after a cached render, does not rebuild the tools or
        // shield lists.
        if (mContentLayoutStub.getParent() != null) {
            View mContent = mContentLayoutStub.inflate();
            mContent.setVisibility(View.VISIBLE);
            mGridLayout = mContent.findViewById(R.id.sg_driver_grid);

            mRightButtonImage = mContent.findViewById(R.id.sg_driver_alarm_image);
            LinearLayout offlineAlarm = mContent.findViewById(R.id.sg_driver_alarm_offline);

            mRightButtonImage.setOnClickListener(this);

            GridView mContentGrid = mContent.findViewById(R.id.grid);
            PDCallAdapter pdCallAdapter = new PDCallAdapter(0, mSafetyEventListener);
            mContentGrid.setAdapter(pdCallAdapter);
            // refreshGridlayout returns early for null or empty tools, which leaves the grid
            // empty.
            refreshGridlayout(result.tools);
            mShieldInfos = result.shieldInfos;
            // A single shield entry gets one column; for example, one entry calls
            // setNumColumns(1), while two or more keep the layout's column count.
            if (mShieldInfos != null && mShieldInfos.size() == 1) {
                mContentGrid.setNumColumns(1);
            }
            pdCallAdapter.notifyData(mShieldInfos);
            // Exactly one of the shield grid and the offline alarm block is visible; a null or
            // empty list shows the offline block.
            mContentGrid.setVisibility(mShieldInfos != null && mShieldInfos.size() > 0 ? View.VISIBLE : View.GONE);
            offlineAlarm.setVisibility(mShieldInfos == null || mShieldInfos.size() <= 0 ? View.VISIBLE : View.GONE);

        }

    }

    @Override
    protected void onFailure() {
        SgLog.e("", "  onFailure() **************");
        // Making a ViewStub visible inflates it on the first call. After inflation a ViewStub
        // passes visibility on to the inflated view, so hiding the content stub also hides content
        // shown by an earlier success.
        mErrorLayoutStub.setVisibility(View.VISIBLE);
        mContentLayoutStub.setVisibility(View.GONE);

    }

    @Override
    protected @NonNull
    BaseDialogInterface.Presenter createPresenter() {
        return new DrvDialogPresenter(this);
    }

    private void refreshGridlayout(List<DrvToolsBean> toolsBeans) {
        // This also returns before onSuccess has inflated the content, because mGridLayout is set
        // only there.
        if (toolsBeans == null || toolsBeans.isEmpty() || mGridLayout == null) {
            return;
        }
        // Existing cards are cleared so that each call rebuilds the grid from the given list.
        if (mGridLayout.getChildCount() > 0) {
            mGridLayout.removeAllViews();
        }

        for (int i = 0; i < toolsBeans.size(); i++) {
            // Inflated with the grid as parent but not attached, so GridLayout parameters apply
            // while the card is added only if it has a title.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.op_sg_drv_item, mGridLayout, false);
            TextView sgDriverItemTitle = layout.findViewById(R.id.sg_driver_item_title);
            TextView sgDriverItemStatus = layout.findViewById(R.id.sg_driver_item_status);
            TextView sgDriverBottomDesc = layout.findViewById(R.id.sg_driver_bottom_desc);

            DrvToolsBean drvToolsBean = toolsBeans.get(i);

            // A tool without a title gets no card, so its status and subtitle are skipped as well.
            if (!TextUtils.isEmpty(drvToolsBean.title)) {
                sgDriverItemTitle.setText(drvToolsBean.title);
                sgDriverItemTitle.setTextColor(UiUtil.transformColor(mActivity, drvToolsBean.titleColor, R.color.sg_driver_title_color_def));

                // The status chip appears only when showStatusDesc is set and the text is
                // non-empty; otherwise it keeps the layout's visibility.
                if (drvToolsBean.showStatusDesc && !TextUtils.isEmpty(drvToolsBean.statusDesc)) {
                    sgDriverItemStatus.setText(drvToolsBean.statusDesc);
                    sgDriverItemStatus.setTextColor(UiUtil.transformColor(mActivity, drvToolsBean.statusDescColor, R.color.sg_driver_notice_content_color_def));
                    // The chip background comes from UiUtil; the tool's statusBgColor falls back
                    // to the default status background colour resource.
                    ViewCompat.setBackground(sgDriverItemStatus, UiUtil.getGradientDrawable(mActivity, 0.5F, 5F, UiUtil.transformColor(mActivity, "", R.color.sg_transparent), UiUtil.transformColor(mActivity, drvToolsBean.statusBgColor, R.color.sg_def_status_bg_color)));
                    sgDriverItemStatus.setVisibility(View.VISIBLE);
                }

                handleActionTitleAndSubTitleClick(sgDriverBottomDesc, drvToolsBean);

                mGridLayout.addView(layout);
            }

        }

    }

    private void handleActionTitleAndSubTitleClick(TextView titleView, DrvToolsBean bean) {
        // The subtitle is optional; without one, or with isShow false or an empty title, the
        // bottom view keeps its layout defaults and gets no click handler.
        if (bean.subTitle != null) {

            ///////////subTitle
            if (bean.subTitle.isShow && !TextUtils.isEmpty(bean.subTitle.title)) {
                titleView.setText(bean.subTitle.title);

                // If transformColor throws IllegalArgumentException, the error is only logged, the
                // text keeps its previous colour and setup continues.
                try {
                    titleView.setTextColor(UiUtil.transformColor(mActivity,
                            bean.subTitle.titleColor, R.color.sg_driver_subtitle_text_color_def));
                } catch (IllegalArgumentException e) {
                    SgLog.e(TAG, "refreshGridlayout", e);
                }
                titleView.setVisibility(View.VISIBLE);

                // The tool's main title is passed on as the bottom title, and op_drv_enter serves
                // as the fallback icon.
                handleClickEvent(bean.id, titleView, bean.subTitle, bean.title, R.drawable.op_drv_enter);
            }
        }
    }

    /**
     * 为目标视图设置点击事件，并加载其右侧图标
     */
    private void handleClickEvent(int ruleId,@NonNull View targetView, @NonNull DrvClickBean clickBean,
        String bottomTitle, int defaultIconResId) {
        // Only link types 1 and 2 are clickable; any other value leaves the view without a
        // listener or icon.
        if (clickBean.linkType != 2 && clickBean.linkType != 1) {
            return;
        }
        targetView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new DrvClickEvent is built on each click from the bean, listener, rule
                        // id and title captured here.
                        new DrvClickEvent(clickBean, mSafetyEventListener, ruleId, bottomTitle).onClick(v);
                    }
                });

        // The icon is requested only for a TextView with a non-empty link. Glide loads
        // clickBean.icon with the application context, so the request is not bound to this
        // fragment's lifecycle.
        if (targetView instanceof TextView && !TextUtils.isEmpty(clickBean.link)) {
            Glide.with(mActivity.getApplicationContext()).asBitmap().load(clickBean.icon)
                    .placeholder(defaultIconResId).error(defaultIconResId).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            // Each of the three states (placeholder, loaded bitmap, error) sets
                            // the same right compound drawable, sized through
                            // UiUtil.getTextDrawable with 7 and 11, so the icon slot is filled
                            // from the start of the load.
                            Drawable drawable = UiUtil.getTextDrawable(mActivity,
                                    placeholder, 7, 11);
                            ((TextView) targetView)
                                    .setCompoundDrawables(null, null, drawable, null);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition) {
                            // Wrapping the bitmap with the view's resources gives the drawable the
                            // display density of the TextView.
                            Drawable bitmapDrawable = new BitmapDrawable(
                                    targetView.getResources(), resource);
                            bitmapDrawable = UiUtil.getTextDrawable(mActivity,
                                    bitmapDrawable, 7, 11);
                            ((TextView) targetView)
                                    .setCompoundDrawables(null, null, bitmapDrawable, null);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            Drawable drawable = UiUtil.getTextDrawable(mActivity,
                                    errorDrawable, 7, 11);
                            ((TextView) targetView)
                                    .setCompoundDrawables(null, null, drawable, null);
                        }
                    });
        }

    }
}
