/*
 * Command that runs a QueryVendorPayStatusResult pass over the incoming bundle, then replaces its
 * Base64 "result" string with the parsed Parcelable plus an "errorCode" entry. process returns the
 * same bundle it received, changed in place.
 */
package command;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.mi.mini.result.QueryVendorPayStatusResult;

import app.remote.RequestCallback;

public class VendorPayStatusCommand extends BaseCommand {
    public VendorPayStatusCommand(int commandId, RequestCallback requestCallback) {
        super(commandId, requestCallback);
    }

    @Override
    public Bundle process(Bundle bundle) {
        // Runs before parseResult, so parseResult reads the bundle as this call leaves it.
        new QueryVendorPayStatusResult().fiftyninegpdydhj(bundle);
        parseResult(bundle);
        return bundle;
    }

    // Decodes the Base64 parcel under "result" and writes the parsed result and its error code back into the bundle.
    public final void parseResult(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        String encoded = bundle.getString("result");
        // A missing or empty "result" leaves the bundle with no errorCode added.
        if (!TextUtils.isEmpty(encoded)) {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            if (bytes != null && bytes.length != 0) {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
            }
            // If decoding gave no bytes, nothing was unmarshalled, dataSize is 0 and this error
            // branch is taken.
            if (parcel.dataSize() == 0) {
                bundle.putString("errorCode", "010001");
            } else {
                // The result class's own loader is passed so the Parcelable class can be resolved
                // while reading.
                QueryVendorPayStatusResult queryVendorPayStatusResult = (QueryVendorPayStatusResult) parcel.readParcelable(QueryVendorPayStatusResult.class.getClassLoader());
                bundle.putString("errorCode", "10000");
                // Overwrites the Base64 string under the same key with the parsed object.
                bundle.putParcelable("result", queryVendorPayStatusResult);
            }
        }
        // Returns the obtained parcel to the pool whether or not it was filled.
        parcel.recycle();
    }
}
