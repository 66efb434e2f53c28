/*
 * Checks that an end-charge answer with bill and tag data survives being stored in a Bundle as a
 * Serializable, written to a Parcel and read back. That round trip needs every nested type to
 * serialize. The copy's total_fee and first tag text are compared with the parsed values.
 */
package com.peltelin.driver.orderflow.common.net.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NOrderEndChargeResponseTest {

    /** EndChargeUtil hands the answer on in a Bundle, which the system writes out with the screen's state. */
    @Test
    public void anEndChargeAnswerWithDataGoesThroughABundle() {
        NOrderEndChargeResponse response = new Gson().fromJson("{\"errno\":0,\"data\":{\"total_fee\":\"12.5\","
                + "\"bill_info\":[{\"fee_key\":\"base\",\"fee_value\":\"10\"}],\"small_tag_info\":[{\"text\":\"tag\"}]}}",
                NOrderEndChargeResponse.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_end_charge", response);

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // Rewinds to the start; without it, readBundle would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        // The test's class loader lets the Bundle resolve the serialized response classes.
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        NOrderEndChargeResponse copy = (NOrderEndChargeResponse) read.getSerializable("params_end_charge");
        assertEquals("12.5", copy.mData.total_fee);
        // small_tag_info in the JSON is read back through tagEntities.
        assertEquals("tag", copy.mData.tagEntities.get(0).text);
    }
}
