/*
 * Checks TripEndController's choice of scene, title and pay text, and the ban dialog built by
 * TripEndOrderInfo.BanInfo. The detail helper parses a trip-detail response with Gson: order "a"
 * at firstStatus with pay_status 0, plus one listed order "b" at secondStatus. This gives each
 * check a realistic TripEndDetail.
 */
package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripEndControllerTest {
    private static TripEndDetail detail(int firstStatus, int secondStatus) {
        String json = "{\"errno\":0,\"data\":{\"order_id\":\"a\",\"order_status\":" + firstStatus
                + ",\"pay_status\":0,\"order_list\":[{\"order_id\":\"b\",\"order_status\":" + secondStatus + "}]}}";
        return new Gson().fromJson(json, NTripDetailResponse.class).data;
    }

    @Test
    public void aTripIsShownCancelledOnlyWhenEveryOrderIsCancelled() {
        TripEndController controller = new TripEndController();
        // Statuses 7 and 11 turn the passed scene 2 into 3. Changing only the listed order to 3
        // leaves 2. A null detail returns the passed scene unchanged.
        assertEquals(3, controller.resolveScene(2, detail(7, 11)));
        assertEquals(2, controller.resolveScene(2, detail(7, 3)));
        assertEquals(2, controller.resolveScene(2, null));
    }

    @Test
    public void titleAndPayTextFallBackToTheSceneAndThePayState() {
        TripEndController controller = new TripEndController();
        TripEndDetail detail = detail(5, 5);
        // The JSON has no page title, so pageTitle is null and the title comes from scene 3.
        assertEquals("Trip cancelled", controller.resolveTitle(RuntimeEnvironment.getApplication(), detail.pageTitle, 3));
        // With no payStatusTitle the text comes from the pay state. Once payStatusTitle is set, it
        // is returned as it is.
        assertEquals("Awaiting payment", controller.resolvePayText(detail));
        detail.payStatusTitle = "Paid by card";
        assertEquals("Paid by card", controller.resolvePayText(detail));
    }

    @Test
    public void theBanDialogIsBuiltOnceFromItsConfirmTextsCancelFirst() {
        TripEndOrderInfo order = new Gson().fromJson("{\"ban_info\":{\"confirm\":{\"title\":\"Block?\","
                + "\"sub_title\":\"Not matched again\",\"button_left\":\"No\",\"button_right\":\"Yes\"}}}", TripEndOrderInfo.class);
        // Built from the confirm texts: sub_title becomes the message, and the buttons are left
        // then right.
        DialogServiceProvider.DialogInfo dialog = order.banInfo.getDialogInfo();

        assertEquals("Not matched again", dialog.getMessage());
        assertEquals(1, dialog.layoutType);
        assertEquals("No", dialog.getButtons().get(0).getText());
        // The left ("No") button comes first, with type 2.
        assertEquals(2, dialog.getButtons().get(0).getType());
        assertEquals("Yes", dialog.getButtons().get(1).getText());
        // A second call returns the same instance, so the dialog is built only once.
        assertSame(dialog, order.banInfo.getDialogInfo());
        // A BanInfo without confirm texts gives no dialog.
        assertNull(new TripEndOrderInfo.BanInfo().getDialogInfo());
    }
}
