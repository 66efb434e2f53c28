package com.peltelin.driver.message.model;

import com.didi.sdk.business.core.home.HHHomeRepository;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class NewVersionRegisterResultHomeMsg extends HomeMsg {

    public static NewVersionRegisterResultHomeMsg parse(String dataObj) throws JsonSyntaxException {
        NewVersionRegisterResultHomeMsg msg = new Gson().fromJson(dataObj, NewVersionRegisterResultHomeMsg.class);
        // Runs only after fromJson returns, so a JsonSyntaxException leaves the home status
        // unchanged.
        HHHomeRepository.updateHomeStatus(2);
        return msg;
    }

}
