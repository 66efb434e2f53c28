/*
 * Gson target holding the sign-in status of each business line.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * The passport server's answer about the business lines that the signed-in account is signed in
 * to: one BizInfo a business line.
 */
public class AllBizStatusData implements Serializable {

    public static class BizInfo implements Serializable {
        public int bizId;
        /** 1 while the account is signed in to the business line. */
        public int status;

        public int getBizId() {
            return bizId;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Only a status of exactly 1 counts; 0, 2 or any other value reads as not signed in.
         */
        public boolean isLoggedIn() {
            return status == 1;
        }
    }
}
