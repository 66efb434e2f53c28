/*
 * Home-page header that holds a container of sub-info views added by the caller and an optional
 * banner carousel. bindViews finds the children and ties the banner to the host activity's
 * lifecycle. setBannerData hides the banner area first and shows it again only for a non-empty
 * list. Each call sets a new adapter and indicator.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.banner.ShapeDrawableIndicator;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.youth.banner.Banner;

import java.util.ArrayList;

/**
 * description 首页服务标签视图
 */
public class ServiceLabelView extends BaseLayout implements ServiceLabelContract {

    private LinearLayout subInfoViewGroup;//子信息视图组
    private ViewGroup bannerLayout;//banner布局
    private Banner bannerView;

    public ServiceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelView(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        //绑定视图
        subInfoViewGroup = (LinearLayout) findViewById(R.id.sub_info_view_layout);
        bannerLayout = findViewById(R.id.banner_layout);
        bannerView = findViewById(R.id.banner_view);
        //绑定banner生命周期
        bannerView.addBannerLifecycleObserver((FragmentActivity) getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_partial_announce_list_header;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addSubInfoView(View view) {
        //添加子视图
        if (subInfoViewGroup != null) {
            // The null checks here and below make calls made before bindViews do nothing.
            subInfoViewGroup.addView(view);
        }
    }

    @Override
    public void clearSubInfoViews() {
        //清除子视图
        if (subInfoViewGroup != null) {
            subInfoViewGroup.removeAllViews();
        }
    }

    @Override
    public void setSubInfoViewGroupVisible(int visible) {
        //设置子视图的显示隐藏
        if (subInfoViewGroup != null) {
            subInfoViewGroup.setVisibility(visible);
        }
    }

    @Override
    public void setBannerData(ArrayList<NIndexMenuResponse.Data.Banner2> bannerList) {

        //banner设置数据
        if (bannerLayout == null || bannerView == null) {
            return;
        }

        //初始化隐藏
        bannerLayout.setVisibility(View.GONE);

        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }

        //显示banner，添加adapter
        bannerLayout.setVisibility(View.VISIBLE);
        // setAdapter returns the banner, so the indicator is set on the same call chain. The
        // indicator uses separate normal and selected shape drawables.
        bannerView.setAdapter(new ServiceLabelBannerAdapter(this, bannerList))
                .setIndicator(new ShapeDrawableIndicator(getContext(), R.drawable.shape_banner_indicator_normal,
                        R.drawable.shape_banner_indicator_select));
    }

    @Override
    public void refreshLayout() {
        super.reloadLayout();
    }
}
