/*
 * Builds the passenger dashboard dialog, which has a grid of shield entries fed through a
 * PDCallAdapter, a list of tool rows, an offline-alarm row and a close icon, all filled from a
 * DashboardResponse. On view setup, a DashboardResponse cached under this dialog's cache key is
 * rendered at once through onSuccess, but only when a scene-parameters callback is present. The
 * PsgMainDialogPresenter it creates can fetch fresh dashboard data. Tool rows get their
 * description and click handling only when the inherited mIsCache flag is false; otherwise only
 * titles are shown.
 */
package com.dalterio.sdk.safetyguard.ui.passenger;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.dalterio.sdk.safetyguard.R;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.net.ApiResult;
import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.passenger.bean.ToolsBean;
import com.dalterio.sdk.safetyguard.net.passenger.respone.DashboardResponse;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogFragment;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogInterface;
import com.dalterio.sdk.safetyguard.ui.base.PDCallAdapter;
import com.dalterio.sdk.safetyguard.util.SgLog;
import com.dalterio.sdk.safetyguard.util.SgUtil;

import java.util.List;

public class PsgMainDialog extends BaseDialogFragment<DashboardResponse> {
    private static final String TAG = "PsgMainDialog";

    private ImageView mClose; // close icon
    private GridLayout mGridLayout;
    private LinearLayout mAlarmOffline;
    private GridView mGridView;
    private PDCallAdapter mPsgAdapter;

    @LayoutRes
    @Override
    protected int getContentRes() {
        return R.layout.op_sg_psg_dialog;
    }

    @Override
    protected void initView(final View rootView) {
        mClose = rootView.findViewById(R.id.sg_main_close);
        mGridLayout = rootView.findViewById(R.id.sg_main_bottom_grid);
        mAlarmOffline = rootView.findViewById(R.id.alarm_offline);
        mGridView = rootView.findViewById(R.id.grid);
        mPsgAdapter = new PDCallAdapter(1, mSafetyEventListener);
        mGridView.setAdapter(mPsgAdapter);
        mGridView.setOnItemClickListener(this);
        mClose.setOnClickListener(this);
        mAlarmOffline.setOnClickListener(this);
        // The cache is consulted only when a scene-parameters callback exists, and the cached
        // object must be a DashboardResponse; otherwise nothing is rendered here.
        if (mSceneParametersCallback != null) {
            BaseDashBoardResponse response = SafetyGuardCore.getInstance().getDashboardResponseFromCache(SgUtil.getCacheKey(this));
            if (response instanceof DashboardResponse) {
                SgLog.d(TAG, " onDialogShowed use cache!");
                onSuccess((DashboardResponse) response);
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    protected void onTouchOutside() {
        super.onTouchOutside();
    }

    @Override
    protected void onSuccess(DashboardResponse dashboardResponse) {
        refreshGridlayout(dashboardResponse.tools);
        // The list is stored in the inherited field so that the adapter and both visibility checks
        // below read the same list.
        mShieldInfos = dashboardResponse.shieldInfos;
        mPsgAdapter.notifyData(mShieldInfos);
        // The grid needs at least one entry, but the offline-alarm row is hidden only for more
        // than one: size 1 shows both, while null or size 0 hides the grid and shows the alarm
        // row.
        mGridView.setVisibility((mShieldInfos != null && mShieldInfos.size() > 0) ? View.VISIBLE : View.GONE);
        mAlarmOffline.setVisibility((mShieldInfos != null && mShieldInfos.size() > 1) ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    protected BaseDialogInterface.Presenter createPresenter() {
        return new PsgMainDialogPresenter(this);
    }

    @Override
    public void closeDashboard() {
        super.closeDashboard();
    }

    @Override
    public void updateView(ApiResult response, boolean cache) {
        super.updateView(response, cache);
    }

    @Override
    public void onClick(View v) {
        // Without both the event listener and the scene callback, a click does nothing and the
        // dialog stays open.
        if (mSafetyEventListener == null || mSceneParametersCallback == null) {
            return;
        }
        boolean isClose = false;
        if (v == mAlarmOffline) {
            // The offline-alarm row reports index 0 with the fixed string, then falls through to
            // the plain dismiss below.
            mSafetyEventListener.onCallClick(0, "110");
        } else if (v == mClose) {
            isClose = true;
        }
        // Only the close icon dismisses with animation; the alarm row and any other clicked view
        // dismiss directly.
        if (isClose) {
            dismissWithAnimation();
        } else {
            dismiss();
        }
    }

    private void refreshGridlayout(List<ToolsBean> tools) {
        // A null or empty tool list returns before clearing, so rows from an earlier response stay
        // on screen.
        if (tools == null || tools.isEmpty() || mGridLayout == null) {
            return;
        }
        if (mGridLayout.getChildCount() > 0) {
            mGridLayout.removeAllViews();
        }
        for (int i = 0; i < tools.size(); i++) {
            // The row is inflated with attachToRoot false so it takes the grid's layout params but
            // is added only after it has been filled.
            RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(mActivity)
                    .inflate(R.layout.op_sg_psg_item, mGridLayout, false);
            View line = itemLayout.findViewById(R.id.line);
            TextView title = itemLayout.findViewById(R.id.sg_main_item_title);
            TextView desc = itemLayout.findViewById(R.id.sg_main_item_desc);
            ImageView endImage = itemLayout.findViewById(R.id.sg_main_item_end_image);
            ToolsBean bean = tools.get(i);
            // An entry with an empty title is skipped, but i still advances. If tool 0 is skipped,
            // tool 1 becomes the top row and still shows its divider.
            if (TextUtils.isEmpty(bean.title)) {
                continue;
            }
            title.setText(bean.title);
            line.setVisibility((i == 0) ? View.GONE : View.VISIBLE);
            // In cache mode, rows get no description and no click handler, only the title and
            // divider.
            if (!mIsCache) {
                if (bean.showDesc && !TextUtils.isEmpty(bean.statusDesc)) {
                    desc.setText(bean.statusDesc);
                    desc.setVisibility(View.VISIBLE);
                }
                handleItemSetClick(itemLayout, endImage, bean);
            }
            mGridLayout.addView(itemLayout);
        }
    }

    private void handleItemSetClick(RelativeLayout layout, ImageView endImage, final ToolsBean tool) {
        // linkType 0 leaves the row unclickable and the end image unchanged. 1 opens the link in a
        // WebViewFragment, and any other value is passed on as a deep link.
        if (tool.linkType == 0) {
            return;
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tool.linkType == 1) {
                    WebViewFragment.launch(mSceneParametersCallback.getActivity(), tool.link, mSceneParametersCallback.getWebViewFragmentCallback());
                } else {
                    mSceneParametersCallback.onClickDeepLink(tool.link);
                }
            }
        });
        // The end image is made visible only for rows that received a click handler.
        endImage.setVisibility(View.VISIBLE);
    }
}
