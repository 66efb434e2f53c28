/*
 * Feeds the vendor pay status command a Bundle whose "result" holds a Base64-encoded parcel and
 * checks the decoded answer. A valid parcel yields the result object with code "10000", an empty
 * string yields no code at all, and an undecodable one yields "010001".
 */
package command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.unionpay.tsmservice.mi.mini.result.QueryVendorPayStatusResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VendorPayStatusCommandTest {

    @Test
    public void aParcelledResultIsReadBackAndAnEmptyOneIsAnError() {
        Parcel parcel = Parcel.obtain();
        // writeParcelable stores the class name with the object, so the command can read it back
        // as the same type.
        parcel.writeParcelable(new QueryVendorPayStatusResult(), 0);
        Bundle answer = new Bundle();
        // Flag 0 is Base64.DEFAULT.
        answer.putString("result", Base64.encodeToString(parcel.marshall(), 0));
        parcel.recycle();

        Bundle read = new VendorPayStatusCommand(1, null).process(answer);
        assertEquals("10000", read.getString("errorCode"));
        assertTrue(read.getParcelable("result") instanceof QueryVendorPayStatusResult);

        Bundle empty = new Bundle();
        empty.putString("result", "");
        assertFalse(new VendorPayStatusCommand(1, null).process(empty).containsKey("errorCode"));
        Bundle undecodable = new Bundle();
        undecodable.putString("result", " ");
        assertEquals("010001", new VendorPayStatusCommand(1, null).process(undecodable).getString("errorCode"));
    }
}
