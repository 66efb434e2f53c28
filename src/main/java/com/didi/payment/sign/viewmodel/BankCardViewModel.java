/*
 * Keeps a token and fetched bank-card details as LiveData for observers. Callers set mToken first
 * and then call fetchBankInfo, which queries the RPC service with that token and publishes the
 * returned card into mBankInfo.
 */
package com.didi.payment.sign.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import pay.BankCardRpcService;

import java.io.IOException;
import java.util.HashMap;

public class BankCardViewModel extends AndroidViewModel {

    public String tag = "PaymentSettingViewModel";
    public MutableLiveData<BankCardInfo> mBankInfo;
    public MutableLiveData<String> mToken;

    public BankCardRpcService rpcService;

    public BankCardViewModel(@NonNull Application application) {
        super(application);
        mBankInfo = new MutableLiveData<>();
        mToken = new MutableLiveData<>();
        rpcService = new RpcServiceFactory(getApplication()).fiftynineohmlruic(BankCardRpcService.class, "https://pay.example");
    }


    public void fetchBankInfo() {
        String token = mToken.getValue();
        // A null or empty token skips the request entirely, leaving mBankInfo unchanged.
        if (token != null && token.length() != 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", token);
            map.put("appid", "YOUR_APP_ID");
            rpcService.queryBankCard(map, new RpcService.Callback<BankCardInfo>() {
                @Override
                public void onSuccess(BankCardInfo result) {
                    String message = "onSuccess result:" + result.toString();
                    // postValue is used because the RPC callback may run off the main thread, and
                    // LiveData delivers the value to observers on the main thread.
                    mBankInfo.postValue(result);
                }

                @Override
                public void onFailure(IOException e) {
                    // Nothing is posted on failure, so observers keep whatever card info they had,
                    // or none.
                    String message = "onFailure result:" + e.getMessage();
                }

            });
        }
    }

}
