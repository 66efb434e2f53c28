/*
 * Handles the city-list reply for a refresh task: a list with groups is stored on the launcher,
 * then the task's afterLoad runnable is queued on the launcher's executor.
 */
package com.sdk.address;

import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.model.city.RpcCities;

import df0.RecCallback;

import java.io.IOException;

public class CityListCallback extends RecCallback<RpcCities> {
    public final CityDataRefreshTask task;

    public CityListCallback(CityDataRefreshTask task) {
        this.task = task;
    }

    /**
     * Errors are ignored, so a failed refresh leaves the existing cache untouched.
     */
    @Override
    public void onError(IOException e) {

    }

    @Override
    public void onResponse(RpcCities rpcCities) {
        if (rpcCities != null && !CollectionUtil.isEmpty(rpcCities.groups)) {
            // Stored on the launcher so that afterLoad can save it and then clear it.
            task.launcher.mAllCities = rpcCities;
            task.launcher.executor.execute(task.afterLoad);
        }
    }


}
