/*
 * Shows departure parking elements on a map. fetchParkingElements requests park line data and
 * passes it to handleParkLineInfo, which clears old elements, sends the Base64-decoded park area
 * bytes to the map, and adds an icon marker, a text marker, or both. The icon image loads
 * asynchronously through Glide, and the bundled default drawable is used when loading fails. Every
 * marker goes into one group, so a single group removal clears them all. A generation counter that
 * goes up on each clear makes late image loads throw away their result. mapElementDrawInputConfig
 * is read without a null check, so it must be set before fetching.
 */
package com.didi.map.element.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.map.element.draw.view.WalkGuideMarkerView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;

import df0.DebugLogConsole;
import df0.PoiBaseApi;
import df0.PoiBaseApiFactory;

import validate.EmptyUtils;

import hf0.HttpCallback2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import t4.MapElement;

import u4.MapElementDrawInputConfig;

import v4.ParkLineTracker;

import w4.ViewBitmapUtil;

import x.RouteElement;

import app.maptrack.RichTextUtil;

/**
 * 专门绘制出发停车点类型元素的驱动类
 */
public class ParkingElementDrawer implements MapElement, Map.OnZoomChangeListener {
    /**
     * 日志
     */
    public static final String LOG_TAG = "MapElementDrawScene";
    /**
     * 出发停车点元素的分组id，所有出发停车点元素都加到这个分组上
     */
    public static final String DEPARTURE_PARKING_GROUP_ID = "departure_parking_group";

    /**
     * 图标元素
     */
    public Marker iconMarker;
    /**
     * 文字元素
     */
    public Marker textMarker;

    /**
     * 图标元素在哪个地图等级以上显示
     */
    public int iconMinLevel = -1;
    /**
     * 是否可见
     */
    public boolean visible = true;
    /**
     * 是否使用2x的时候
     */
    public boolean use2X = false;

    /**
     * 绘制输入的参数配置
     */
    public MapElementDrawInputConfig mapElementDrawInputConfig;

    /**
     * Holds markers added by addPoiMarkers and is emptied by removeAllMapElements. The load
     * callback receives this same live list instance.
     */
    public List<RouteElement> routeElements = new ArrayList<>();
    /**
     * 是否已经销毁
     */
    public boolean destroyed = false;

    /**
     * 每次清空元素时递增，用于丢弃之前发起的图片加载结果
     */
    private int parkElementGeneration = 0;

    /**
     * Compared case-insensitively with "main_page" to decide on extra tracking and to drive
     * isNotMainPage.
     */
    public String pageName;

    /**
     * Receives every marker and the park area data. Some methods still check it for null even
     * though the constructor marks it non-null.
     */
    public Map map;

    /**
     * Does not set mapElementDrawInputConfig, which fetchParkingElements and addPoiMarkers
     * dereference.
     */
    public ParkingElementDrawer(@NonNull Map map, String pageName) {
        this.map = map;
        this.pageName = pageName;
    }

    /**
     * 从接口获取停车数据并绘制
     */
    public final void fetchParkingElements() {
        // A destroyed drawer sends no request. A response that arrives after destruction is
        // handled in onSuccess instead.
        if (destroyed) {
            return;
        }
        PoiBaseApi request = PoiBaseApiFactory.createPoiBaseApi(
                mapElementDrawInputConfig.mContext, false);
        // The parameter object held by the config is changed in place, so it keeps the order id
        // afterwards.
        ParkLineParam params = mapElementDrawInputConfig.parkLineParam;
        params.orderId = mapElementDrawInputConfig.orderId;

        request.getParkLine(params, new HttpCallback2<ParkLineInfo>() {
            @Override
            public void onSuccess(ParkLineInfo parkLineInfo) {
                DebugLogConsole.log(LOG_TAG, "featchParkingDisplayElements()--onSuccess--isDestroy"
                        + destroyed + "---(parkLineInfo==null)" + (parkLineInfo == null));
                // A missing result, or destruction during the request, clears everything and calls
                // neither the loaded nor the error callback.
                if (destroyed || parkLineInfo == null) {
                    clearAllElements(ParkingElementDrawer.this);
                    return;
                }
                // Runs the full redraw before the caller is told the load finished.
                applyParkLineInfo(ParkingElementDrawer.this, parkLineInfo);
                if (mapElementDrawInputConfig.mapElementDrawCallback != null) {
                    mapElementDrawInputConfig.mapElementDrawCallback.onElementsLoaded(routeElements);
                }
            }

            @Override
            public void onFail(IOException e) {
                DebugLogConsole.log(LOG_TAG, "featchParkingDisplayElements()--onFail--e==" +
                        ((e != null) ? e.toString() : "null"));
                // Failure also removes previously drawn elements before the error is reported.
                clearAllElements(ParkingElementDrawer.this);
                if (mapElementDrawInputConfig.mapElementDrawCallback != null) {
                    mapElementDrawInputConfig.mapElementDrawCallback.onElementsError();
                }
            }
        });

    }

    /**
     * These static pass-throughs let the anonymous callbacks reach instance members through an
     * explicit reference.
     */
    public static boolean isDestroyed(ParkingElementDrawer thisRef) {
        return thisRef.destroyed;
    }

    public static void clearAllElements(ParkingElementDrawer thisRef) {
        thisRef.removeAllMapElements();
    }

    public static void applyParkLineInfo(ParkingElementDrawer thisRef, ParkLineInfo parkLineInfo) {
        thisRef.handleParkLineInfo(parkLineInfo);
    }

    public static void addIconMarker(ParkingElementDrawer thisRef, LatLng latLng, String info,
                                     BitmapDescriptor bitmapDescriptor) {
        thisRef.addIconAndTextMarker(latLng, info, bitmapDescriptor);
    }

    public static boolean isUse2X(ParkingElementDrawer thisRef) {
        return thisRef.use2X;
    }

    /**
     * 移除文字标记
     */
    public void removeTextMarker() {
        // Clears the field only when the map exists, so with no map the reference is kept.
        if (map != null && textMarker != null) {
            map.removeElement(textMarker);
            textMarker = null;
        }
    }

    public final void addTextMarker(LatLng latLng, String text) {
        // Empty or null text produces no text marker at all.
        if (TextUtils.isEmpty(text)) {
            DebugLogConsole.log(LOG_TAG, "   addTextMarker--text is empty--return");
            return;
        }
        View grayPoiView = LayoutInflater.from(map.getContext()).
                inflate(R.layout.map_element_draw_v_gray_poi_layout, null);
        TextView textView = grayPoiView.findViewById(R.id.gray_marker_text);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The left margin is 2dp converted to pixels plus half the icon width, which puts the text
        // just past the icon's centre. For example, a 60-pixel icon adds 30 pixels. With no icon
        // bitmap the width is 48, which adds 24.
        int iconWidth = 0;
        if (iconMarker != null && iconMarker.getIcon() != null &&
                iconMarker.getIcon().getBitmap() != null) {
            iconWidth = iconMarker.getIcon().getBitmap().getWidth();
        } else {
            //没有图标时的默认宽度
            iconWidth = 48;
        }
        layoutParams.setMargins(RichTextUtil.dip2px(map.getContext(), 2) + iconWidth / 2, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        // The inflated layout is rendered to a bitmap. A null result means no marker is added.
        Bitmap bitmap = ViewBitmapUtil.toBitmap(grayPoiView);

        if (bitmap == null) {
            return;
        }

        MarkerOptions textMarkerOption = new MarkerOptions();
        textMarkerOption.position(latLng);
        textMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // The bottom-left corner sits on the position, so the text extends right and up from the
        // point, next to the bottom-centre anchored icon.
        textMarkerOption.anchor(0, 1.0f);

        if (map != null) {
            // Adding it to the shared group lets removeAllMapElements remove it along with
            // everything else.
            textMarker = map.addMarker(DEPARTURE_PARKING_GROUP_ID, textMarkerOption);
        }
    }

    /**
     * 遍历绘制停车接口响应结果的数据
     */
    public final void handleParkLineInfo(ParkLineInfo parkLineInfo) {
        if (parkLineInfo == null) {
            return;
        }
        //清空所有元素
        removeAllMapElements();
        //绘制区域元素
        if (!TextUtils.isEmpty(parkLineInfo.parkArea)) {
            byte[] pbData = Base64.decode(parkLineInfo.parkArea.getBytes(), Base64.DEFAULT);
            if (!EmptyUtils.isByteArrayEmpty(pbData)) {
                DebugLogConsole.log(LOG_TAG, "  handleSucessResult---pbData.length==" + pbData.length +
                        "+parkLineInfo.parkArea==" + parkLineInfo.parkArea);
                // The decoded protobuf bytes and their length go to the map together, and tracking
                // runs only after data was actually set.
                map.setParkAreaData(pbData, pbData.length);
                //埋点
                ParkLineTracker.trackLineType(pageName, parkLineInfo.searchId, mapElementDrawInputConfig, parkLineInfo.lineType);
                if ("main_page".equalsIgnoreCase(pageName)) {
                    ParkLineTracker.trackMainPage(pageName, parkLineInfo.searchId, mapElementDrawInputConfig);
                }
            } else {
                //传入null，清除区域数据
                map.setParkAreaData(null, 0);
            }
        }

        // Markers are drawn only for a valid position. The stored iconMinLevel is applied later by
        // onZoomChanged, not when the markers are created.
        if (parkLineInfo.iconPosition != null && parkLineInfo.iconPosition.isBaseInfoValid()) {
            iconMinLevel = parkLineInfo.iconMinLevel;

            if (TextUtils.isEmpty(parkLineInfo.iconUrl)) {
                addTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat,
                        parkLineInfo.iconPosition.base_info.lng), parkLineInfo.iconText);
            } else {
                // Asynchronous: the icon and text appear only after the image callback runs.
                addImageAndTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat,
                        parkLineInfo.iconPosition.base_info.lng), parkLineInfo.iconUrl, parkLineInfo.iconText);
            }
        }
    }


    @Override
    public void onInputConfigChanged(@NonNull MapElementDrawInputConfig config) {

    }

    /**
     * For each valid POI, a WalkGuideMarkerView showing its display name is rendered to a bitmap
     * and added as a centre-anchored marker in the shared group. The marker is also recorded in
     * routeElements. A null bitmap ends the whole loop, so the remaining POIs are skipped.
     */
    public final void addPoiMarkers(ArrayList<RpcPoi> poiList) {
        if(!EmptyUtils.isCollectionEmpty(poiList)){
            for(RpcPoi rpcPoi:poiList){
                if(rpcPoi!=null && rpcPoi.isBaseInfoValid()){
                    View walkMarkerView = new WalkGuideMarkerView(mapElementDrawInputConfig.mContext);
                    ((WalkGuideMarkerView)walkMarkerView).setPoiDisplayname(rpcPoi.base_info.displayname);
                    Bitmap bitmap = ViewBitmapUtil.toBitmap(walkMarkerView);
                    if (bitmap == null) {
                        return;
                    }
                    MarkerOptions endMarkerOption = new MarkerOptions();
                    endMarkerOption.position(new LatLng(rpcPoi.base_info.lat,rpcPoi.base_info.lng));
                    endMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    endMarkerOption.anchor(0.5F, 0.5F);
                    routeElements.add(map.addMarker(
                            DEPARTURE_PARKING_GROUP_ID, endMarkerOption));
                }
            }
        }
    }

    /**
     * @param zoom 当前地图等级
     */
    @Override
    public void onZoomChanged(double zoom) {
        // Markers are shown only when the zoom is strictly above iconMinLevel. With iconMinLevel
        // 15, zoom 15.0 hides them and 15.5 shows them. The default of -1 shows them at any
        // non-negative zoom. The text marker ignores the visible flag, while an icon hidden
        // through setVisible is never turned back on here.
        if (textMarker != null) {
            textMarker.setVisible(zoom > iconMinLevel);
        }
        if (iconMarker != null && visible) {
            iconMarker.setVisible(zoom > iconMinLevel);
        }
    }

    /**
     * 创建动画
     */
    public final Animation createFadeInAnimation() {
        // Scales both axes from 0 to 1 over 300 ms, easing in and out.
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    @Override
    public void onRemove() {

    }

    /**
     * An empty or null page name counts as the main page and returns false.
     */
    public final boolean isNotMainPage() {
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        return !pageName.equalsIgnoreCase("main_page");
    }

    /**
     * 绘制图标+文字标记
     */
    public final void addImageAndTextMarker(final LatLng position, String url, final String iconInfo) {
        if (TextUtils.isEmpty(url) || position == null) {
            DebugLogConsole.log(LOG_TAG, "addImgAndTextMarker----return");
            return;
        }
        // The load uses the application context so the request is not tied to an Activity
        // lifecycle. The callback drops the image if the drawer was destroyed or the elements were cleared since.
        final int generation = parkElementGeneration;
        // The captured generation is compared in both callbacks. If a clear happened in between,
        // the icon is not added.
        Glide.with(map.getContext().getApplicationContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (destroyed || generation != parkElementGeneration) {
                    return;
                }
                BitmapDescriptor bitmapDescriptor = null;
                // If no bitmap is delivered, the descriptor falls back to the bundled default
                // drawable.
                if (resource != null) {
                    DebugLogConsole.log(LOG_TAG, " onResourceReady--isUse2X=" + isUse2X(ParkingElementDrawer.this) + "---resource.getWidth()==" + resource.getWidth());
                    // In 2x mode the bitmap is scaled to two thirds with integer division, so
                    // 90x61 becomes 60x40.
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                            isUse2X(ParkingElementDrawer.this) && resource.getWidth() > 0
                                    ? RichTextUtil.scaleBitmap(
                                    resource,
                                    resource.getWidth() * 2 / 3,
                                    resource.getHeight() * 2 / 3) : resource);
                } else {
                    if (map != null && map.getContext() != null) {
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.map_departure_parking_default));
                    }
                }
                addIconMarker(ParkingElementDrawer.this, position, iconInfo, bitmapDescriptor);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load still shows the icon using the default drawable, provided no clear
                // or destruction happened.
                super.onLoadFailed(errorDrawable);
                DebugLogConsole.log(LOG_TAG, " addImgAndTextMarker--onLoadFailed--error");
                if (destroyed || generation != parkElementGeneration) {
                    return;
                }
                if (map != null && map.getContext() != null) {
                    BitmapDescriptor defaultIconDescriptor = BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(), R
                                    .drawable.map_departure_parking_default));
                    addIconMarker(ParkingElementDrawer.this,position, iconInfo, defaultIconDescriptor);
                }
            }
        });
    }

    /**
     * 移除图标标记
     */
    public void removeIconMarker() {
        if (map != null && iconMarker != null) {
            map.removeElement(iconMarker);
            iconMarker = null;
        }
    }

    public final void removeAllMapElements() {
        DebugLogConsole.log(LOG_TAG," removeAllMapElements()");
        // Invalidates every image load that is still pending.
        parkElementGeneration++;
        // Resetting to -1 means a redraw without a new level shows markers at any non-negative
        // zoom.
        iconMinLevel = -1;
        // Removing the group takes away the icon, the text and the POI markers, so the fields can
        // simply be nulled afterwards.
        map.removeElementGroup(DEPARTURE_PARKING_GROUP_ID);
        iconMarker = null;
        textMarker = null;
        //传入null，清除区域数据
        map.setParkAreaData(null, 0);
        routeElements.clear();
    }

    /**
     * 绘制图标+文字标记
     */
    public final void addIconAndTextMarker(final LatLng position, final String info, final BitmapDescriptor bitmapDescriptor) {
        // Without a descriptor neither marker is added, not even the text.
        if (bitmapDescriptor == null) {
            return;
        }
        MarkerOptions iconMarkerOption = new MarkerOptions();
        iconMarkerOption.position(position);
        iconMarkerOption.icon(bitmapDescriptor);
        // A marker created while hidden stays hidden until setVisible(true) is called.
        iconMarkerOption.visible(visible);
        iconMarkerOption.anchor(0.5F, 1F);
        if (map != null) {
            iconMarker = map.addMarker(DEPARTURE_PARKING_GROUP_ID, iconMarkerOption);
            if (iconMarker != null) {
                // Only the icon gets the scale-in animation. The text marker appears without one.
                iconMarker.setAnimation(createFadeInAnimation());
            }
        }
        // The text is added after the icon so that addTextMarker can measure the new icon's bitmap
        // width for its margin.
        addTextMarker(position, info);
    }

    /**
     * 设置图标元素是否可见
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        // Only the icon is affected. The text marker's visibility is changed only by
        // onZoomChanged.
        this.visible = visible;
        if (iconMarker != null) {
            iconMarker.setVisible(visible);
        }
    }
}
