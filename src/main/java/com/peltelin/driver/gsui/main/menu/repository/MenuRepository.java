/*
 * A singleton that holds the home menu as LiveData. refresh sends a request on PATH through
 * NetRequestManager and posts each successful reply into menuData, which DriverInfoViewModel
 * exposes. Errors are dropped, so observers keep the last value, or have none before the first
 * success.
 */
package com.peltelin.driver.gsui.main.menu.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * The home screen's menu, as the backend answers it; refresh() asks again.
 */
public final class MenuRepository {
    static final String PATH = "dGetIndexMenu";
    private static final MenuRepository INSTANCE = new MenuRepository();

    private final MutableLiveData<NIndexMenuResponse> menuData = new MutableLiveData<>();

    private MenuRepository() {
    }

    public static MenuRepository getInstance() {
        return INSTANCE;
    }

    public LiveData<NIndexMenuResponse> getMenuData() {
        return menuData;
    }

    /**
     * Nothing stops overlapping calls; every reply that arrives is posted, and the last one posted
     * is what observers see.
     */
    public void refresh() {
        NetParam param = new NetParam.Builder().setPath(PATH).build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<NIndexMenuResponse>() {
            @Override
            public void onReceiveResponse(String serialId, NIndexMenuResponse reply) {
                // postValue hands the value over to the main thread; if several posts come before
                // it runs, only the last is delivered.
                menuData.postValue(reply);
            }

            @Override
            public void onReceiveError(String serialId, BaseNetResponse reply) {
            }
        });
    }
}
