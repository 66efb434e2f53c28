/*
 * Adapts a MapRouterView to BaseView and MapContract.MapView: the constructor creates the router
 * view, adopts its presenter and configures it with the current driver's ticket, phone and id,
 * business type 258 and the application version. Each lifecycle callback is forwarded to the
 * router view when it is non-null, and getView returns that router view cast to View.
 */
package com.peltelin.driver.order_serving.serving.component.map.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.api.DriverInfoHolder;
import com.didi.sdk.business.view.base.BaseView;
import com.didichuxing.map.maprouter.sdk.base.MapContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.sdk.DriverApplication;

import h0.DriverInfo;

public class FlowMapView implements BaseView, MapContract.MapView {
    public Context context;
    public MapContract.MapPresenter presenter;
    public MapContract.MapView mapView;

    public FlowMapView(Context context){
        this.context = context;
        mapView = new MapRouterView(context);
        // initPresenter must run after this assignment, since it configures presenter.
        presenter = mapView.getPresenter();
        initPresenter();
    }

    private void initPresenter() {
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.driverTicket = DriverInfoHolder.getDriverInfo().getTicket();
        driverInfo.driverPhoneNumber = DriverInfoHolder.getDriverInfo().getPhone();
        driverInfo.driverId = DriverInfoHolder.getDriverInfo().getId();
        driverInfo.traverId = null;
        presenter.setBizType(258);
        presenter.setAppVersion(DriverApplication.getInstance().getVersionName());
        presenter.setDriverInfo(driverInfo);
    }

    @Override
    public MapContract.MapPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getView() {
        // Casts the router view to View; a ClassCastException would follow if mapView were not a
        // View.
        return (View) mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mapView is public and could be reassigned, so every lifecycle method checks it first.
        if(mapView!=null){
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if(mapView!=null){
            mapView.onResume();
        }
    }

    @Override
    public void onStart() {
        if(mapView!=null){
            mapView.onStart();
        }
    }

    @Override
    public void onPause() {
        if(mapView!=null){
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        if(mapView!=null){
            mapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if(mapView!=null){
            mapView.onDestroy();
        }
    }
}
