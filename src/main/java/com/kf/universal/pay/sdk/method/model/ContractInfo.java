/*
 * Gson-mapped agreement data: a text to show beside a list of contracts, each with a name and a
 * url read from the annotated JSON keys.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractInfo {
    @SerializedName("agree_text")
    public String agreeText;
    @SerializedName("contracts")
    public List<Contract> contracts;

    public static class Contract {
        @SerializedName("url")
        public String url;
        @SerializedName("name")
        public String name;
    }
}
