/*
 * Holds, unchanged after construction, the carrier-reported masked number for one-key sign-in
 * together with its vendor and protocol details, and maps carrier vendor codes to display names.
 * The constructor stores all five values as given, without checks, and only the phone has a
 * getter.
 */
package com.didi.thirdpartylogin.base.onekey;

/**
 * The masked phone number that the carrier reports for one-key sign-in, with its vendor and the
 * carrier's protocol to show.
 */
public class OneKeyPhoneModel {
    private final String phone;
    private final String vendorName;
    private final String protocolName;
    private final String protocolUrl;
    private final String vendor;

    public OneKeyPhoneModel(String phone, String vendorName, String protocolName, String protocolUrl, String vendor) {
        this.phone = phone;
        this.vendorName = vendorName;
        this.protocolName = protocolName;
        this.protocolUrl = protocolUrl;
        this.vendor = vendor;
    }

    /** The carrier's name for its vendor code (CMCC, CUCC, CTCC), or the code itself. */
    public static String getVendorName(String vendor) {
        // The constant is written first, so a null vendor matches no branch and comes back as
        // null. An unknown code such as "XYZ" also falls through unchanged.
        if ("CMCC".equals(vendor)) {
            return "China Mobile";
        } else if ("CUCC".equals(vendor)) {
            return "China Unicom";
        } else if ("CTCC".equals(vendor)) {
            return "China Telecom";
        }
        return vendor;
    }

    public String getPhone() {
        return phone;
    }
}
