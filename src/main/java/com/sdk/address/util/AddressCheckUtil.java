/*
 * Decides whether traffic event info may be shown for a request, and checks that an address
 * request carries both of its endpoints. The two isTrafficReportSupported overloads run the same
 * four checks in the same order on two parameter types, so a change to one should be made in the
 * other too.
 */
package com.sdk.address.util;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;

import java.util.Arrays;
import java.util.List;

import env.AppEnvironment;
import result.CheckResult;

/**
 * poi检查工具类
 *
 */
public class AddressCheckUtil {
    /**
     * none traffic support product id.
     */
    public static final List<String> UN_SUPPORT_PRODUCT_LIST = Arrays.asList("362", "310", "272");

    /**
     * Should display traffic event info on the address page.
     */
    public static boolean isTrafficReportSupported(SolmeLioParam solmeLioParam) {
        if (!solmeLioParam.isDisplayTrafficReport) {
            return false;
        }
        if (solmeLioParam.isGlobalRequest) {
            return false;
        }
        // productid is turned into a String before the lookup because the list holds strings; for
        // example an id of 310 becomes "310" and is rejected.
        if (UN_SUPPORT_PRODUCT_LIST.contains(String.valueOf(solmeLioParam.productid))) {
            return false;
        }
        // Only the zh-CN language passes; every other language, en-US included, falls through to
        // false.
        if (AppEnvironment.getInstance().getLanguage().equals("zh-CN")) {
            return true;
        }
        return false;
    }

    /**
     * Runs the same checks as the SolmeLioParam overload, applied to AddressParam.
     */
    public static boolean isTrafficReportSupported(AddressParam solmeLioParam) {
        if (!solmeLioParam.isDisplayTrafficReport) {
            return false;
        }
        if (solmeLioParam.isGlobalRequest) {
            return false;
        }
        if (UN_SUPPORT_PRODUCT_LIST.contains(String.valueOf(solmeLioParam.productid))) {
            return false;
        }
        if (AppEnvironment.getInstance().getLanguage().equals("zh-CN")) {
            return true;
        }
        return false;
    }

    /**
     * use to check address param.
     */
    public static CheckResult checkAddressParams(AddressParam param) {
        // Checks run in order and stop at the first failure, so a param missing both addresses
        // yields 5, not 8; code 1 is returned only when the param and both addresses are non-null.
        if (null == param) {
            return new CheckResult(2);
        }
        if (null == param.currentAddress) {
            return new CheckResult(5);
        }
        if (null == param.targetAddress) {
            return new CheckResult(8);
        }
        return new CheckResult(1);
    }
}
