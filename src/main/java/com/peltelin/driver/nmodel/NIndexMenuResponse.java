/*
 * Gson model of the home index response. It nests four payload kinds under Data: figure rows,
 * banners, quick links and driver registration info. The data field itself comes from the
 * HomeResponse parent and is typed as Data through the generic argument. Every field is public and
 * filled only by deserialization, with no checks. An absent key leaves an object or list null and
 * an int at 0.
 */
package com.peltelin.driver.nmodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.model.HomeResponse;

import java.util.ArrayList;

public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.Data> {
    public static class Data {
        public static class QuickLink {
            @SerializedName("image_url")
            public String imageUrl;

            @SerializedName("jump_url")
            public String jumpUrl;

            /**
             * Read as an int, so a missing jump_type becomes 0.
             */
            @SerializedName("jump_type")
            public int jumpUrlTypeInt;

            @SerializedName("content")
            public String content;

            /**
             * Leaves out jumpUrlTypeInt, so two links that differ only in jump type log the same
             * text.
             */
            @Override
            public String toString() {
                return "Item{" +
                        "imageUrl='" + imageUrl + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        ", content='" + content + '\'' +
                        '}';
            }
        }

        /**
         * value and unit stay strings, so callers format or parse any number themselves.
         */
        public static class DataItem {
            @SerializedName("title")
            public String title;

            @SerializedName("value")
            public String value;

            @SerializedName("unit")
            public String unit;

            @SerializedName("url")
            public String url;

            @Override
            public String toString() {
                return "Item{" +
                        "title='" + title + '\'' +
                        ", value='" + value + '\'' +
                        ", unit='" + unit + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }

        /**
         * Maps img_url and click_url, which differ from the image_url and jump_url keys QuickLink
         * uses.
         */
        public static class Banner2 {
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("click_url")
            public String clickUrl;

            @Override
            public String toString() {
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        '}';
            }
        }

        public static class DriverInfo {
            @SerializedName("title_img_url")
            public String titleImgUrl;

            // 司机注册状态
            @SerializedName("reg_status")
            public int regStatus;

            // 司机运营状态
            @SerializedName("biz_status")
            public int bizStatus;

            @SerializedName("reg_url")
            public String regUrl;

            @NonNull
            @Override
            public String toString() {
                return "DriverInfo{" +
                        "titleImgUrl='" + titleImgUrl + '\'' +
                        ", regStatus=" + regStatus +
                        ", bizStatus=" + bizStatus +
                        ", regUrl='" + regUrl + '\'' +
                        '}';
            }
        }

        /**
         * Each list stays null when its key is absent, so callers must check for null before
         * iterating.
         */
        @SerializedName("data_info")
        public ArrayList<DataItem> dataInfo;

        @SerializedName("banner_info")
        public ArrayList<Banner2> bannerInfo;

        @SerializedName("quick_links")
        public ArrayList<QuickLink> quickLinks;

        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        /**
         * Leaves out quickLinks, so logged output does not show the link list.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "dataInfo=" + dataInfo +
                    ", bannerInfo=" + bannerInfo +
                    ", driverInfo=" + driverInfo +
                    '}';
        }
    }

    @Override
    public String toString() {
        // data is the inherited field, printed through Data.toString.
        return "NIndexMenuResponse{" +
                "data=" + data +
                '}';
    }
}
