package com.didi.unifylogin.api;

import static org.junit.Assert.assertNull;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneLoginFacadeTest {

    @Test
    public void theFunctionApiFromTheServicesListResetsTheChosenCountry() {
        CountryListResponse.CountryRule rule = new CountryListResponse.CountryRule();
        rule.code = "+86";
        CountryManager.getInstance().setCountry(rule);

        OneLoginFacade.getFunctionApi().resetCountry();

        assertNull(CountryManager.getInstance().getCountryCode());
    }
}
