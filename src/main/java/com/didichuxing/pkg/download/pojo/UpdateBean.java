/*
 * Response container whose nested PkgsBean is an Android Parcelable with two string fields.
 */
package com.didichuxing.pkg.download.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The offline package server's update answer; its files read the packages it lists.
 */
public class UpdateBean {

    /**
     * One offline package: its key (the name it is stored and cached under) and its type (the
     * cache's sub folder). Kept as JSON, and as a Parcelable by the older store.
     */
    public static class PkgsBean implements Parcelable {
        public String key;
        public String type;

        public PkgsBean() {
        }

        /**
         * Reads key and then type, the same order writeToParcel writes them; changing one order
         * without the other swaps the two fields.
         */
        protected PkgsBean(Parcel in) {
            key = in.readString();
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android finds this field by name when unparceling, so it must stay public, static and
         * named CREATOR; newArray only allocates.
         */
        public static final Creator<PkgsBean> CREATOR = new Creator<PkgsBean>() {
            @Override
            public PkgsBean createFromParcel(Parcel in) {
                return new PkgsBean(in);
            }

            @Override
            public PkgsBean[] newArray(int size) {
                return new PkgsBean[size];
            }
        };

        @Override
        public String toString() {
            return "PkgsBean{key=" + key + ", type=" + type + "}";
        }
    }
}
