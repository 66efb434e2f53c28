/*
 * Builds an indexed country list. filterCountries reads the countries from CountryManager, fills
 * in any missing index letter and keeps those whose name contains the search key;
 * getSectionedCountries then sorts that result by letter and cuts it into runs of equal letters.
 * Filling in a letter writes to the shared country objects, so later calls reuse it.
 */
package com.didi.unifylogin.country;

import android.text.TextUtils;

import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CountrySortManager {

    public static final String ZH_CN_LANGUAGE = "zh-CN";

    public static List<CountrySectionData> getSectionedCountries(String key) {
        // Stays null when no globalization listener is set, so getSectionLetter then never uses
        // pinyin.
        String language = null;
        if (ListenerManager.getGlobalizationListener() != null) {
            language = ListenerManager.getGlobalizationListener().getLanguage();
        }

        List<CountrySectionData> sectionedData = new ArrayList<>();
        List<CountryListResponse.CountryRule> countries = filterCountries(key, language);
        // A null or empty filter result yields an empty section list, not null.
        if (countries != null && countries.size() > 0) {
            // Orders by letter so that equal letters sit together, which the grouping loop relies
            // on.
            Collections.sort(countries, new Comparator<CountryListResponse.CountryRule>() {
                @Override
                public int compare(CountryListResponse.CountryRule o1, CountryListResponse.CountryRule o2) {
                    if (TextUtil.isEmpty(o1.letter) || TextUtil.isEmpty(o2.letter)) {
                        return 0;
                    } else {
                        return o1.letter.compareTo(o2.letter);
                    }
                }

                ;
            });

            // The first section has a null letter and is never added, so the first lettered
            // country always opens a new section; e.g. letters A, A, B give section A with two
            // rules and section B with one.
            CountrySectionData section = new CountrySectionData();
            for (CountryListResponse.CountryRule country : countries) {
                if (!TextUtils.isEmpty(country.letter)) {
                    if (!country.letter.equals(section.letter)) {
                        section = new CountrySectionData();
                        section.letter = country.letter;
                        sectionedData.add(section);
                    }
                    section.countryRules.add(country);
                }
            }
        }
        return sectionedData;
    }


    /**
     * Returns null for an empty name; for zh-CN takes the first letter of the first pinyin reading
     * of the name's first character, otherwise, or when pinyin4j gives no reading, the first
     * character itself.
     */
    public static String getSectionLetter(String name, String language) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (ZH_CN_LANGUAGE.equals(language)) {
            String[] strings = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
            if (strings != null && strings.length > 0) {
                return strings[0].substring(0, 1);
            }
        }
        return name.substring(0, 1);
    }

    public static List<CountryListResponse.CountryRule> filterCountries(String key, String language) {
        List<CountryListResponse.CountryRule> countries = CountryManager.getInstance().getCountries();
        List<CountryListResponse.CountryRule> result = new ArrayList<>();
        // Returns null, not an empty list, when no countries are loaded.
        if (countries == null) {
            return countries;
        }

        for (CountryListResponse.CountryRule country : countries) {
            // Runs before the empty-name check; an empty name gets a null letter.
            if (TextUtils.isEmpty(country.letter)) {
                country.letter = getSectionLetter(country.name, language);
            }

            if (TextUtils.isEmpty(country.name)) {
                continue;
            }

            if (TextUtils.isEmpty(key)) {
                result.add(country);
            } else {
                // Case-insensitive substring match on the trimmed key; e.g. key " chi" matches
                // "China", and a key of only spaces trims to empty and matches every named
                // country.
                if (country.name.toUpperCase().contains(key.toUpperCase().trim())) {
                    result.add(country);
                }
            }
        }
        return result;
    }

}
