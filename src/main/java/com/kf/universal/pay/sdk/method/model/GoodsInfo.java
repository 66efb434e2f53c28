/*
 * Describes one goods offer as Gson fills it from JSON. Several field names differ from their JSON
 * keys, so a field can be renamed but its SerializedName value must stay. Both this class and its
 * nested fold style implement Serializable, and the nested one must keep doing so for a GoodsInfo
 * to serialize.
 */
package com.kf.universal.pay.sdk.method.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
    @SerializedName("goods_order_id")
    public String goodsOrderId;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_icon")
    public String goodsIcon;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_desc")
    public String goodsDesc;
    @SerializedName("title")
    public String title;
    /**
     * Read from the price_desc key as a String, so it holds display text rather than a numeric
     * amount.
     */
    @SerializedName("price_desc")
    public String price;
    @SerializedName("origin_price_desc")
    public String originPrice;
    @SerializedName("goods_url")
    public String goodsUrl;
    /**
     * When the key is absent from the JSON, this int and selected stay 0.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("selected")
    public int selected;
    @SerializedName("price_title")
    public String priceTitle;
    //外部订单id
    @SerializedName("out_trade_id")
    public String outTradeId;

    //箭头的icon
    @SerializedName("ad_arrows_img")
    public String arrowIcon;
    //背景图
    @SerializedName("ad_img")
    public String bgImg;
    @SerializedName("ext_info")
    public String extInfoStr;
    /**
     * Stays null when fold_style is missing, so check it before reading its fields.
     */
    @SerializedName("fold_style")
    @Nullable
    public GoodsFoldInfo goodsFoldInfo;


    public static class GoodsFoldInfo implements Serializable{
        @SerializedName("goods_icon")
        public String goodsIcon;
        @SerializedName("wireframe_color")
        public String wireframeColor;
        @SerializedName("back_color")
        public String bgColor;
        @SerializedName("promotion_des")
        public String deductionDes;
    }
}
