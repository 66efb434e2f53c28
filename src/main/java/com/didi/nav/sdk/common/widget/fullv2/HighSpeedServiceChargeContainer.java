/*
 * Holds up to two highway facility boards (service area or charging station) in a top and a bottom
 * slot, fits them into a height budget and reports the first display. showFacility rebuilds the
 * boards from the first one or two facilities, and updateDistances later refreshes only their
 * distances. adjustItemsVisibility, helped by fitHeights, chooses boardType and the root height,
 * hiding slots that exceed maxHeight; setMaxHeight reruns it when the budget changes. Whether the
 * container itself shows is decided separately by updateVisibility from enabled, suppressed and
 * hasFacilities.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import java.util.ArrayList;

import validate.EmptyUtils;
import navutil.DisplayUtils;
import navutil.LayoutUtils;
import n8.MapRouterLog;
import n8.NaviOmegaReporter;

public class HighSpeedServiceChargeContainer extends RelativeLayout {

    public static final String TAG = "HighSpeedServiceChargeContainer";
    public static final float DEFAULT_MAX_HEIGHT = Float.MAX_VALUE;

    // 单独的服务区模板头尾高度
    public static final float TYPE_SERVICE_HEIGHT = 89F;
    public static final float TYPE_SERVICE_BOTTOM_HEIGHT = 70F;
    // 单独的充电站模板头尾高度
    public static final float TYPE_CHARGE_HEIGHT = 65F;
    public static final float TYPE_CHARGE_BOTTOM_HEIGHT = 41F;
    // 双服务区模板头尾高度
    public static final float TYPE_SERVICE_AND_SERVICE_HEIGHT = 151F;
    // 双充电站模板头尾高度
    public static final float TYPE_CHARGE_AND_CHARGE_HEIGHT = 98F;
    // 充电站&服务区模板头尾高度
    public static final float TYPE_CHARGE_AND_SERVICE_HEIGHT = 127F;
    public static final float TYPE_SERVICE_AND_CHARGE_HEIGHT = 122F;

    // board source type
    public static final int SOURCE_TYPE_SERVICE = 1;
    public static final int SOURCE_TYPE_CHARGE = 2;

    // board view type
    public static final int BOARD_VIEW_TYPE_CHARGE = 2;

    /**
     * Set only by initViews; showFacility treats a null value like empty data.
     */
    public Context context;

    // root view
    public ViewGroup rootView;
    public ViewGroup topLayout;
    /**
     * Current board in each slot; null means that slot is empty.
     */
    public BaseHighSpeedView topView;
    public ViewGroup bottomLayout;
    public BaseHighSpeedView bottomView;

    /**
     * enabled is written by setSuppressed and suppressed by setSuppressedState; only
     * updateVisibility reads them.
     */
    public boolean enabled;
    public boolean suppressed;

    // 显示最大高度
    public float maxHeight = Float.MAX_VALUE;
    // 0: 不显示; 1: 单服务区; 2: 单充电站; 两位数: 上下两块的组合 (1 服务区, 2 充电站)
    public int boardType = 0;

    // 埋点数据
    public String reportSource;
    /**
     * Stays 0 unless setReportInfo receives code 1 or 4.
     */
    public int sourceType;
    // 避免重复上报
    public boolean reported = false;
    /**
     * True after showFacility gets data, false after empty data or hideFacility; it gates
     * visibility and the re-layout in setMaxHeight.
     */
    public boolean hasFacilities;

    public HighSpeedServiceChargeContainer(@NonNull Context context) {
        this(context, null);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // ---------------------------------------------
    // Implement

    public void updateDistances(ArrayList<NavHighwayFacility> data) {
        // 服务区刷新
        MapRouterLog.info(TAG, "onUpdateHighwayFacility");

        // With no data the boards keep their previous distances.
        if (EmptyUtils.isCollectionEmpty(data)) {
            MapRouterLog.info(TAG, "update data is null");
            return;
        }

        // Reapplies the container's visibility flags on each refresh.
        updateVisibility();
        // Follows the slot rule of showFacility: with two or more items the first goes to the top
        // and the second to the bottom; with one it goes to the bottom. Items past the second are
        // ignored, so the order must match the list given to showFacility.
        if (data.size() >= 2) {
            NavHighwayFacility facility1 = data.get(0);
            NavHighwayFacility facility2 = data.get(1);
            if (facility1 != null && topView != null) {
                topView.updateDistance((int) facility1.getRemanenDistance());
            }
            if (facility2 != null && bottomView != null) {
                bottomView.updateDistance((int) facility2.getRemanenDistance());
            }
        } else {
            NavHighwayFacility facility = data.get(0);
            if (facility != null && bottomView != null) {
                bottomView.updateDistance((int) facility.getRemanenDistance());
            }
        }
    }

    public void showFacility(ArrayList<NavHighwayFacility> data) {
        // 服务区首次显示
        MapRouterLog.info(TAG, "onShowHighwayFacility");

        // Only the container is hidden here; the slots keep whatever boards they already hold.
        if (EmptyUtils.isCollectionEmpty(data) || context == null) {
            // 空显示逻辑处理
            hasFacilities = false;
            updateVisibility();
            MapRouterLog.info(TAG, "show data is null");
            return;
        }
        // Boards are rebuilt from scratch each time, and reported is cleared so this set can be
        // reported once.
        topLayout.removeAllViews();
        bottomLayout.removeAllViews();
        topView = null;
        bottomView = null;
        reported = false;
        hasFacilities = true;
        updateVisibility();

        if (data.size() >= 2) {
            NavHighwayFacility facility1 = data.get(0);
            NavHighwayFacility facility2 = data.get(1);
            // Kind 1 builds a service board and any other positive kind a charging board; a null
            // item or kind of 0 or below leaves the slot empty. The top board uses the near look,
            // the bottom of a pair the far look.
            if (facility1 != null && facility1.getKind() > 0) {
                topView = facility1.getKind() == 1 ? new HighSpeedServiceView(context) : new HighSpeedChargeView(context);
                topView.updateFacility(facility1, true);
                topLayout.addView(topView);
            }
            if (facility2 != null && facility2.getKind() > 0) {
                bottomView = facility2.getKind() == 1 ? new HighSpeedServiceView(context) : new HighSpeedChargeView(context);
                bottomView.updateFacility(facility2, false);
                bottomLayout.addView(bottomView);
            }
        } else {
            // A single facility goes in the bottom slot with the near look, because
            // adjustItemsVisibility shows only the bottom slot when there is one board.
            NavHighwayFacility facility = data.get(0);
            if (facility != null && facility.getKind() > 0) {
                bottomView = facility.getKind() == 1 ? new HighSpeedServiceView(context) : new HighSpeedChargeView(context);
                bottomView.updateFacility(facility, true);
                bottomLayout.addView(bottomView);
            }
        }

        // Runs after both slots are filled so boardType and height reflect the final boards.
        adjustItemsVisibility(true, "onShowHighwayFacility");
    }

    /**
     * Hides the container directly instead of through updateVisibility; reported is left as it is.
     */
    public void hideFacility() {
        MapRouterLog.info(TAG, "onHideHighwayFacility");
        // 移除所有的服务区的view
        topLayout.removeAllViews();
        bottomLayout.removeAllViews();
        topView = null;
        bottomView = null;
        hasFacilities = false;
        setVisibility(GONE);
    }

    public void setReportInfo(String source, int sourceType) {
        this.reportSource = source;
        // Raw code 1 maps to service and 4 to charge; any other code keeps the previous
        // sourceType.
        if (sourceType == 1) {
            this.sourceType = SOURCE_TYPE_SERVICE;
        } else if (sourceType == 4) {
            this.sourceType = SOURCE_TYPE_CHARGE;
        }
    }

    public void setSuppressedState(boolean suppressed) {
        this.suppressed = suppressed;
        updateVisibility();
    }

    public void setSuppressed(boolean suppressed) {
        // The argument is stored in enabled, so passing true lets the container show once it has
        // facilities and is not suppressed.
        this.enabled = suppressed;
        updateVisibility();
    }

    public void setMaxHeight(String tag, float maxHeight) {

        maxHeight = maxHeight - 0;

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            // Margins are in pixels, so they are converted to dp before being taken off the
            // budget; e.g. 200 dp with 20 dp of margins leaves 180 dp.
            maxHeight -= LayoutUtils.pxToDp(getContext(), layoutParams.topMargin + layoutParams.bottomMargin);
        }
        // Layout is redone only when the budget actually changes and boards are present.
        if (Float.compare(this.maxHeight, maxHeight) != 0) {
            this.maxHeight = maxHeight;
            if (hasFacilities) {
                adjustItemsVisibility(true, tag + "-setMaxHeight");
            }
        }
    }

    // ---------------------------------------------
    // Internal methods

    /**
     * init views
     */
    public final void initViews(Context context) {

        if (context == null) {
            return;
        }

        this.context = context;
        View.inflate(context, R.layout.didi_driver_navi_full_high_speed_service_charge_container,
                this);

        rootView = findViewById(R.id.root_view);
        topLayout = findViewById(R.id.high_speed_top_layout);
        bottomLayout = findViewById(R.id.high_speed_bottom_layout);
    }

    /**
     * 更新可以显示的距离
     * 返回实际高度
     */
    public final float fitHeights(float ideaTopHeight, float ideaBottomHeight) {

        // Returns the height in dp actually used. Example for two service boards (151, 89): with
        // maxHeight 120 the bottom slot hides and 89 is returned with boardType 1; with maxHeight
        // 80 both hide and 0 is returned.
        if (topLayout == null || bottomLayout == null) {
            boardType = 0;
            return 0;
        }
        float resultHeight = 0;
        if (ideaTopHeight > maxHeight) {
            bottomLayout.setVisibility(GONE);
            if (ideaBottomHeight > maxHeight) {
                topLayout.setVisibility(GONE);
                boardType = 0;
            } else {
                topLayout.setVisibility(VISIBLE);
                // When only the top fits, boardType is replaced by the top board's single type.
                if (topView instanceof HighSpeedServiceView) {
                    boardType = 1;
                } else if (topView instanceof HighSpeedChargeView) {
                    boardType = 2;
                }
                resultHeight = ideaBottomHeight;
            }
        } else {
            topLayout.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
            resultHeight = ideaTopHeight;
        }
        return resultHeight;
    }

    public final void adjustItemsVisibility(boolean showing, String tag) {

        float height = 0;
        // Reset first so a path that shows nothing leaves 0 and sends no report.
        boardType = 0;
        if (topView != null && bottomView != null) {
            // 有两个需要显示的
            if (topView instanceof HighSpeedServiceView && bottomView instanceof HighSpeedServiceView) {
                // 双服务区
                boardType = 11;
                height = fitHeights(TYPE_SERVICE_AND_SERVICE_HEIGHT, TYPE_SERVICE_HEIGHT);
            } else if (topView instanceof HighSpeedChargeView && bottomView instanceof HighSpeedChargeView) {
                // 双充电站
                boardType = 22;
                height = fitHeights(TYPE_CHARGE_AND_CHARGE_HEIGHT, TYPE_CHARGE_HEIGHT);
            } else if (topView instanceof HighSpeedServiceView && bottomView instanceof HighSpeedChargeView) {
                // 服务区-充电站
                boardType = 12;
                height = fitHeights(TYPE_SERVICE_AND_CHARGE_HEIGHT, TYPE_SERVICE_HEIGHT);

            } else if (topView instanceof HighSpeedChargeView && bottomView instanceof HighSpeedServiceView) {
                // 充电站-服务区
                boardType = 21;
                height = fitHeights(TYPE_CHARGE_AND_SERVICE_HEIGHT, TYPE_CHARGE_HEIGHT);
            }
        } else {
            // 仅显示最下面的view
            if (topView == null && bottomView == null) {
                topLayout.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
            } else if (bottomView == null) {
                topLayout.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
            } else {
                topLayout.setVisibility(GONE);
                // 单充电站按照充电站的显示标准
                if (bottomView instanceof HighSpeedServiceView) {
                    boardType = 1;
                    height = TYPE_SERVICE_HEIGHT;
                } else if (bottomView instanceof HighSpeedChargeView) {
                    boardType = 2;
                    height = TYPE_CHARGE_HEIGHT;
                }

                // The single board is hidden when its height exceeds the budget, and height drops
                // to 0.
                if (height != 0 && height > maxHeight) {
                    bottomLayout.setVisibility(GONE);
                    height = 0;
                    boardType = 0;
                } else {
                    bottomLayout.setVisibility(VISIBLE);
                }
            }
        }

        if (height >= 0) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
            // A height of 0 collapses the root when nothing fits.
            layoutParams.height = DisplayUtils.scaleByDensity(context, height);
            rootView.setLayoutParams(layoutParams);
        }

        // Uses the final boardType after any fallback, so a report names what is really shown.
        if (!reported && boardType != 0) {
            NaviOmegaReporter.reportHighwayGuideBoardShow(reportSource, sourceType, boardType);
            reported = true;
        }

        if (showing) {
            MapRouterLog.info(TAG, "adjustItemsVisibility "
                    + " source:" + tag
                    + ", height:" + height + ", maxHeight:" + maxHeight
                    + ", topView:" + (topView != null ? topView.getClass().getSimpleName() : "null")
                    + ", bottomView:" + (bottomView != null ? bottomView.getClass().getSimpleName() : "null")
                    + ", boardType:" + boardType);
        }
    }

    public final void updateVisibility() {
        // All three must hold: enabled, not suppressed, and facilities present; otherwise the
        // container is GONE.
        if (enabled && suppressed == false && hasFacilities) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
