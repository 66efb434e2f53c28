/*
 * Holds one index section: a letter and the country rules sharing it.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CountrySectionData {

    /**
     * Starts empty; getSectionedCountries appends each country whose letter matches this section's
     * letter, in sorted order.
     */
    public List<CountryListResponse.CountryRule> countryRules = new ArrayList<CountryListResponse.CountryRule>();
    public String letter; //段落用于显示的字母


    @Override
    public String toString() {
        return "CountrySectionData{" +
                "countryRules=" + countryRules +
                ", letter=" + letter +
                '}';
    }

}
