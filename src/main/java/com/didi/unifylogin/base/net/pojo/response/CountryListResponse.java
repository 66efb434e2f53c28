/*
 * Gson target for the sign-in country list, with one CountryRule per country.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * The passport server's list of countries whose phone numbers can sign in.
 */
public class CountryListResponse implements Serializable {

    public static class CountryRule implements Serializable {
        public int countryId;
        /** Calling code, such as "+86". */
        public String code;
        public String name;
        /** Section letter of the name in the country list. */
        public String letter;

        @Override
        public String toString() {
            // Prints the fields in declaration order, with nulls as "null". For example, countryId
            // 1, code "+1", name "A" and letter "A" give CountryRule{1, +1, A, A}.
            return "CountryRule{" + countryId + ", " + code + ", " + name + ", " + letter + '}';
        }
    }
}
