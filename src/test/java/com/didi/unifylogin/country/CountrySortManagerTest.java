package com.didi.unifylogin.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountrySortManagerTest {

    private static CountryListResponse.CountryRule rule(int id, String name) {
        CountryListResponse.CountryRule rule = new CountryListResponse.CountryRule();
        rule.countryId = id;
        rule.name = name;
        return rule;
    }

    @Before
    public void setUp() {
        List<CountryListResponse.CountryRule> countries = CountryManager.getInstance().getCountries();
        countries.clear();
        countries.add(rule(81, "Japan"));
        countries.add(rule(55, "Brazil"));
        countries.add(rule(1876, "Jamaica"));
        countries.add(rule(0, ""));
        countries.add(rule(86, "中国"));
    }

    @After
    public void tearDown() {
        CountryManager.getInstance().getCountries().clear();
        ListenerManager.setGlobalizationListener(null);
    }

    @Test
    public void countriesAreGroupedByTheirFirstLetterInLetterOrder() {
        ListenerManager.setGlobalizationListener(() -> "en");

        List<CountrySectionData> sections = CountrySortManager.getSectionedCountries(null);

        assertEquals(3, sections.size());
        assertEquals("B", sections.get(0).letter);
        assertEquals("J", sections.get(1).letter);
        assertEquals(2, sections.get(1).countryRules.size());
        assertEquals("Japan", sections.get(1).countryRules.get(0).name);
        assertEquals("中", sections.get(2).letter);
    }

    @Test
    public void searchKeepsMatchingNamesAndChineseNamesTakeTheirPinyinLetter() {
        ListenerManager.setGlobalizationListener(() -> CountrySortManager.ZH_CN_LANGUAGE);

        List<CountrySectionData> found = CountrySortManager.getSectionedCountries(" ja ");
        assertEquals(1, found.size());
        assertEquals(2, found.get(0).countryRules.size());

        List<CountrySectionData> china = CountrySortManager.getSectionedCountries("中");
        assertEquals("z", china.get(0).letter);
        assertNull(CountrySortManager.getSectionLetter("", CountrySortManager.ZH_CN_LANGUAGE));
    }
}
