/*
 * Bottom panel of a running order: it inflates one layout, keeps references to its views, and
 * exposes setters that a BottomBarPresenter drives through BottomBarViewer. Whether the status
 * text, tags and nav row show depends on two pieces of shared state, the navigating flag and
 * whether tags exist, and refreshVisibility recomputes it from them. onClick routes the call and
 * chat taps to the presenter and the more-operations tap to the travel-detail page, while slider
 * events go to a BottomBarViewListener. A lazily inflated stub shows a free-order notice, and a
 * weak-referenced task hides it after a delay.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.view.contact.ContactButtonHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.DrawableUtils;
import com.didi.sdk.tools.utils.ColorUtil;
import com.didi.sdk.tools.widgets.tag.TagItem;
import com.honghu.dfbasesdk.utils.UiThreadHandler;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.TravelDetailComponent;
import com.peltelin.driver.gsui.orderflow.common.util.PageNavigator;
import com.peltelin.driver.gsui.orderflow.common.view.SliderBottom;
import com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.OrderTravelHost;
import com.peltelin.driver.model.OrderTag;
import com.peltelin.driver.orderflow.OrderProvider;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.ClickTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BottomBarView extends LinearLayout implements View.OnClickListener, BottomBarViewer {
    private ImageView freeIcon;
    private TextView freeText;
    private ViewStub freeFlowStub;
    private RelativeLayout callImLayout;
    private AppCompatImageView callPhoneBtn;
    private ImUnReadMsgCountView imUnreadView;
    private View statusInfoView;
    private TextView statusMsg;
    private CustomTagFlowLayout tagFlowLayout;
    private TextView tripStatus;
    private TextView navTripStatus;
    private TextView toAddress;
    private View navRightSpace;
    private TextView moreOperateText;
    private SliderBottom slider;
    private BottomBarPresenter presenter;
    /**
     * Holds the task most recently posted by showFreeOrder; each call replaces it with a new task.
     */
    private DelayedHideTask delayedHideTask;
    /**
     * Read by setNaving, setToAddress and refreshVisibility; true hides the status area and shows
     * the navigation trip-status row and its spacer.
     */
    private boolean navigating;
    /**
     * Keeps the last destination so that setNaving can decide the address view's visibility again
     * without being given new text.
     */
    private String toAddressText;
    /**
     * True only when the last setTagsAndText call received a non-empty list.
     */
    private boolean hasTags = false;
    /**
     * Set to what inflate returns: this view, or the given parent when built through
     * initViewInGroup. Every later findViewById searches from it.
     */
    private View layoutRoot;
    /**
     * Package-visible so other classes here can read it; nothing in this class invokes it.
     */
    OnClickListener slideFullListener;

    /**
     * Hides the free-order notice when run. Reaching the view through a WeakReference means the
     * delayed post does not keep the view reachable, and if the view has been collected, run does
     * nothing.
     */
    private static class DelayedHideTask implements Runnable {
        private WeakReference<BottomBarView> viewRef;

        public DelayedHideTask(BottomBarView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void run() {
            BottomBarView view = (BottomBarView) this.viewRef.get();
            if (view != null) {
                if (view.freeFlowStub != null) {
                    view.freeFlowStub.setVisibility(View.GONE);
                }
                // Drops any other pending post of this same task object.
                UiThreadHandler.removeCallbacks(this);
            }
        }
    }

    /**
     * Each standard constructor lays the panel out vertically and inflates the layout into itself.
     */
    public BottomBarView(Context context) {
        super(context);
        initView(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * A non-null parent receives the inflated children instead of this view; a null parent falls
     * back to inflating into this view. The tag argument is not read.
     */
    public BottomBarView(Context context, ViewGroup parent, String tag) {
        super(context);
        initViewInGroup(context, parent);
    }

    @Override
    public void setPresenter(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    private void initViewInGroup(Context context, ViewGroup parent) {
        if (parent == null) {
            initView(context);
        } else {
            inflateLayout(context, parent);
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflateLayout(context, this);
    }

    private void inflateLayout(Context context, ViewGroup viewGroup) {
        // View.inflate attaches the layout to viewGroup and returns viewGroup itself, so
        // layoutRoot is that group and not the layout's own root element.
        this.layoutRoot = inflate(context, R.layout.gopick_bottombar_layout, viewGroup);
        this.statusInfoView = this.layoutRoot.findViewById(R.id.status_info_view);
        // The tint is the theme color at 14% opacity, read once at inflation time.
        int color = ColorUtil.applyAlpha(ThemeProvider.getInstance().getThemeColor(), 0.14f);
        this.statusInfoView.setBackground(DrawableUtils.buildGradient(new GradientDrawable(), color, -1, GradientDrawable.Orientation.TOP_BOTTOM, DrawableUtils.toPx(Integer.valueOf(7)), DrawableUtils.toPx(Integer.valueOf(7))));
        this.statusMsg = (TextView) this.layoutRoot.findViewById(R.id.status_msg);
        this.tagFlowLayout = (CustomTagFlowLayout) this.layoutRoot.findViewById(R.id.tfl_tag_flow_layout);
        this.tripStatus = (TextView) this.layoutRoot.findViewById(R.id.trip_status);
        this.navTripStatus = (TextView) this.layoutRoot.findViewById(R.id.nav_trip_status);
        this.navRightSpace = this.layoutRoot.findViewById(R.id.nav_trip_status_right_space);
        this.toAddress = (TextView) this.layoutRoot.findViewById(R.id.to_address);
        this.callPhoneBtn = (AppCompatImageView) this.layoutRoot.findViewById(R.id.btn_call_phone);
        this.slider = (SliderBottom) this.layoutRoot.findViewById(R.id.slide_btn);
        this.freeFlowStub = (ViewStub) this.layoutRoot.findViewById(R.id.flow_free_vs);
        this.callImLayout = (RelativeLayout) this.layoutRoot.findViewById(R.id.layout_call_im);
        this.imUnreadView = (ImUnReadMsgCountView) this.layoutRoot.findViewById(R.id.view_num_im);
        this.moreOperateText = (TextView) this.layoutRoot.findViewById(R.id.more_operate_tv);
        // Must come after the lookups above, because it sets listeners on the fields they fill.
        bindListeners();
    }

    @Override
    public void setNaving(boolean navigating) {
        this.navigating = navigating;
        this.navTripStatus.setVisibility(this.navigating ? VISIBLE : GONE);
        this.navRightSpace.setVisibility(this.navigating ? VISIBLE : GONE);
        if (StringUtils.isEmpty(this.toAddressText)) {
            this.toAddress.setVisibility(GONE);
        } else {
            this.toAddress.setVisibility(VISIBLE);
        }
        refreshVisibility();
    }

    @Override
    public void setMsgBoxTextVisibility(boolean v) {
        refreshVisibility();
    }

    @Override
    public void setTagsAndText(List<OrderTag> tags, CharSequence text) {
        if (this.tagFlowLayout != null) {
            // Null and empty lists both pass an empty list, which clears the layout, and set
            // hasTags false. A non-empty list is copied into a TagItem list, which compiles
            // because OrderTag is a TagItem.
            this.hasTags = (tags == null || tags.isEmpty()) ? false : true;
            List<TagItem> trimTags = new ArrayList();
            if (!(tags == null || tags.isEmpty())) {
                trimTags.addAll(tags);
            }
            this.tagFlowLayout.setTags((List<TagItem>) trimTags);
        }
        if (this.statusMsg != null) {
            // The text is set even when it is null, which clears the message.
            this.statusMsg.setText(text);
        }
        refreshVisibility();
    }

    /**
     * Worked cases: navigating true hides the tags, the message and the container. Navigating
     * false with no tags shows the message and the container but hides the tags. Because showTags
     * implies showMsg, the container in effect follows showMsg alone.
     */
    private void refreshVisibility() {
        boolean showTags = !this.navigating && this.hasTags;
        boolean showMsg = !this.navigating;
        if (this.tagFlowLayout != null) {
            this.tagFlowLayout.setVisibility(showTags ? VISIBLE : GONE);
        }
        if (this.statusMsg != null) {
            this.statusMsg.setVisibility(showMsg ? VISIBLE : GONE);
        }
        if (this.statusInfoView != null) {
            this.statusInfoView.setVisibility((showTags || showMsg) ? VISIBLE : GONE);
        }
    }

    @Override
    public void setFeeText(CharSequence text) {
        // Null or empty text is ignored, so the slider keeps its previous fee text.
        if (text != null && !StringUtils.isEmpty(text.toString())) {
            this.slider.setFeeText(text.toString());
        }
    }

    @Override
    public void setCostVisibility(boolean visible) {
        this.slider.setFeeTextVisible(visible);
    }

    @Override
    public void setSlideFullListener(OnClickListener listener) {
        this.slideFullListener = listener;
    }

    @Override
    public void setSliderText(String text) {
        // Empty text leaves the previous slider label in place.
        if (!StringUtils.isEmpty(text)) {
            this.slider.setSliderText(text);
        }
    }

    @Override
    public void setTripStatus(String tripStatus) {
        // Writes both the normal and the navigation trip-status views, so toggling navigation
        // shows the same text. Empty input keeps the old text.
        if (!StringUtils.isEmpty(tripStatus)) {
            this.tripStatus.setText(tripStatus);
            this.navTripStatus.setText(tripStatus);
        }
    }

    @Override
    public void setToAddress(String text) {
        // Stored so later setNaving calls can reuse it. Unlike setNaving, this method does not
        // call refreshVisibility.
        this.toAddressText = text;
        if (StringUtils.isEmpty(text)) {
            this.toAddress.setVisibility(GONE);
        } else {
            this.toAddress.setVisibility(VISIBLE);
        }
        this.navTripStatus.setVisibility(this.navigating ? VISIBLE : GONE);
        this.navRightSpace.setVisibility(this.navigating ? VISIBLE : GONE);
        this.toAddress.setText(text);
    }

    private void bindListeners() {
        this.callPhoneBtn.setOnClickListener(this);
        this.callImLayout.setOnClickListener(this);
        this.moreOperateText.setOnClickListener(this);
        // Slider events go to a separate listener that wraps this view, not through onClick.
        this.slider.setViewListener(new BottomBarViewListener(this));
    }

    @Override
    public void setClickable(boolean active) {
        this.slider.setClickable(active);
    }

    @Override
    public void setSliderRange(int fromStepNo, int fromPayStatus) {
        this.slider.setBackgroundResources(fromStepNo, fromPayStatus);
    }

    @Override
    public void showFreeOrder(String url, String content, int second) {
        // A missing URL or missing content hides the notice instead of showing half of it.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(content)) {
            hideFreeFlow();
            return;
        }
        // Making a ViewStub visible inflates it on first use; later calls only change the
        // visibility of the inflated view.
        this.freeFlowStub.setVisibility(VISIBLE);
        // The icon and text exist only after the stub inflates, so they are looked up here on
        // first use and cached.
        if (this.freeIcon == null) {
            this.freeIcon = (ImageView) this.layoutRoot.findViewById(R.id.order_flow_free_iv);
        }
        if (this.freeText == null) {
            this.freeText = (TextView) this.layoutRoot.findViewById(R.id.order_flow_free_tv);
        }
        // The same default drawable is shown while the image loads and when loading fails.
        Glide.with(getContext()).load(url).error(R.drawable.icon_person_center_default_menu).placeholder(R.drawable.icon_person_center_default_menu).into(this.freeIcon);
        this.freeText.setText(content);
        this.delayedHideTask = new DelayedHideTask(this);
        // Seconds are converted to the delay value; for example, second = 5 passes 5000.
        UiThreadHandler.postDelayed(second * 1000, this.delayedHideTask);
    }

    @Override
    public void hideFreeOrder(String url, String content, int second) {
    }

    private void hideFreeFlow() {
        // only an inflated stub has been detached from its parent
        if (this.freeFlowStub.getParent() == null) {
            this.freeFlowStub.setVisibility(GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCancelBtnVisibility(int visibility) {
    }

    @Override
    public boolean isSlideComplete() {
        return this.slider.isSliderEnabled();
    }

    @Override
    public void onClick(View v) {
        // The call and chat cases dereference the presenter, so setPresenter must have run before
        // those taps; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_call_phone:
                this.presenter.onCallClicked();
                return;
            case R.id.layout_call_im:
                this.presenter.onImClicked();
                return;
            case R.id.more_operate_tv:
                // 行程详情
                NOrderInfo orderInfo = null;
                // If the order lookup throws, the stack trace is printed and the tap ends without
                // navigating or tracking.
                try {
                    orderInfo = OrderProvider.getOrderInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Bundle params = new Bundle();
                // The detail page receives the order id under the "params_oid" key.
                params.putString("params_oid", orderInfo.mOrderId);
                // The hosting context must be an OrderTravelHost, or the cast throws.
                PageNavigator.open(TravelDetailComponent.class, params, (OrderTravelHost) getContext());
                ClickTracker.trackClick();
                return;
            default:
                return;
        }
    }

    @Override
    public void setIMSessionId(long sessionId) {
        this.imUnreadView.setSessionId(sessionId);
    }

    @Override
    public void refreshUnread() {
        this.imUnreadView.refreshUnread();
    }

    @Override
    public void bindContactButton(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // Gives the call/chat container, the unread badge and this click listener to
        // ContactButtonHelper, together with a ContactButtonListener wrapping this view;
        // controlInfo is passed through.
        ContactButtonHelper.bind(this.callImLayout, this.imUnreadView, this, controlInfo, new ContactButtonListener(this));
    }
}
