/*
 * Request parameters carrying a biz code, ids and a JSON text field, which starts as the version
 * JSON built in the constructor. The buildDataJson methods merge entries into that text. They
 * parse the current string, put each pair and write the result back, so repeated calls add up
 * keys.
 */
package com.didi.security.diaudio.model;

import androidx.annotation.Keep;

import config.SdkConfig;

import crash.CrashReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class AudioSynParam implements Serializable {

    public int bizCode;
    public String oneId;
    public String token;
    public String dataJson;

    public AudioSynParam() {
        dataJson = SdkConfig.buildVersionJson("1.17.0");
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getOneId() {
        return oneId;
    }

    public String getToken() {
        return token;
    }

    public void buildDataJson(String key, Object value) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put(key, value);
        buildDataJson(dataMap);
    }

    public void buildDataJson(Map<String, Object> dataMap) {
        JSONObject jsonObject;
        try {
            // Text that does not parse is reported and replaced by an empty object, so its earlier
            // content is dropped on the write below.
            jsonObject = new JSONObject(dataJson);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            jsonObject = new JSONObject();
        }
        try {
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                // put replaces an existing key, and a null value removes it. If one put throws,
                // the loop stops, but the pairs already put are still written back.
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        dataJson = jsonObject.toString();
    }

}
