package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DepartureConfirmBottomButtonLayoutTest {

    private static ContentAndColor text(String content) {
        ContentAndColor c = new ContentAndColor();
        c.content = content;
        return c;
    }

    @Test
    public void theCardShowsTheDepartureWithTheServersLinesOrWithoutThem() {
        DepartureConfirmBottomButtonLayout layout = new DepartureConfirmBottomButtonLayout(RuntimeEnvironment.getApplication());
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.displayname = "North Gate";
        poi.extend_info = new RpcPoiExtendInfo();
        poi.extend_info.startBottonCardInfo = new StartBottomCardInfo();
        poi.extend_info.startBottonCardInfo.cardTop = text("Pick up here");
        poi.extend_info.startBottonCardInfo.cardBottom = text("");

        layout.setBottomCardAddress(new DepartureAddress(poi, null));

        assertSame(poi, layout.getConfirmAddress());
        assertEquals("North Gate", layout.departurePoiDisplayText.getText().toString());
        assertEquals(View.VISIBLE, layout.departureTitle.getVisibility());
        assertEquals("Pick up here", layout.departureTitle.getText().toString());
        assertEquals(View.GONE, layout.clickChangeDeparture.getVisibility());

        poi.extend_info = null;
        layout.setBottomCardAddress(new DepartureAddress(poi, "Gate 2"));
        assertEquals("Gate 2", layout.departurePoiDisplayText.getText().toString());
        assertEquals(View.GONE, layout.departureTitle.getVisibility());
    }
}
