/*
 * A Gson model with one field, filled from the JSON key "text"; being Serializable, it can be put
 * into a Bundle or Intent extra.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The surprise income of a finished trip, shown on the trip-end page while its text is not empty.
 */
public class SurpriseIncomeInfo implements Serializable {
    /**
     * Stays null when the JSON has no "text" key.
     */
    @SerializedName("text")
    public String text;

    public String getText() {
        return text;
    }
}
