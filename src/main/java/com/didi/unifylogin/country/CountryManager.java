/*
 * Holds one process-wide list of country rules and the rule chosen for sign-in, which is read back
 * as a code and a name.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries that can sign in and the one the user signs in with.
 */
public class CountryManager {
    private static final CountryManager INSTANCE = new CountryManager();

    /**
     * Returned live by getCountries, so callers fill and change this list in place;
     * findCountryRule searches the same list.
     */
    private final List<CountryListResponse.CountryRule> countries = new ArrayList<>();
    /**
     * Null until set, and both getters then return null.
     */
    private CountryListResponse.CountryRule country;

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public List<CountryListResponse.CountryRule> getCountries() {
        return countries;
    }

    /** The rule of countryId among the known countries, or null. */
    public CountryListResponse.CountryRule findCountryRule(int countryId) {
        // A linear scan: with duplicate ids the first rule in list order wins, and an empty list
        // gives null.
        for (CountryListResponse.CountryRule rule : countries) {
            if (rule.countryId == countryId) {
                return rule;
            }
        }
        return null;
    }

    public void setCountryRule(CountryListResponse.CountryRule rule) {
        country = rule;
    }

    public void setCountry(CountryListResponse.CountryRule rule) {
        country = rule;
    }

    public String getCountryCode() {
        return country != null ? country.code : null;
    }

    public String getCountryName() {
        return country != null ? country.name : null;
    }
}
