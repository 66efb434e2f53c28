/*
 * Integer result codes for initialization; the plain group covers the main init and the ADDL_
 * group another init, where SUCCESS is 0 but ADDL_INIT_SUCCESS is 1.
 */
package com.didi.security.wireless;

public class InitErrorCode {
    public static int NOT_INIT = 101;
    public static int IN_INIT = 121;
    public static int DOWNGRADE = 122;
    public static int OTHER = 123;
    public static int SUCCESS = 0;
    public static int SO_LOAD_FAIL = 198;

    public static int ADDL_INIT_SUCCESS = 1;
    public static int ADDL_INIT_FAIL_WSG_NOT_INTI = 2;
    public static int ADDL_INIT_FAIL_APOLLO_CLOSED = 3;
    public static int ADDL_INIT_FAIL_BIZ_SOURCE_EXCEPTION = 4;
}
