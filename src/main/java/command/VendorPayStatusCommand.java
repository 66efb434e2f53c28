package command;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.mi.mini.result.QueryVendorPayStatusResult;

import app.remote.RequestCallback;

/**
 * Turns a bundle holding a Base64-encoded parcel under "result" into a bundle holding the parsed
 * result object under that same key.
 */
public class VendorPayStatusCommand extends BaseCommand {
    public VendorPayStatusCommand(int i, RequestCallback requestCallback) {
        super(i, requestCallback);
    }

    @Override
    public Bundle process(Bundle bundle) {
        new QueryVendorPayStatusResult().fiftyninegpdydhj(bundle);
        parseResult(bundle);
        return bundle;
    }

    // Decodes the Base64 parcel under "result" and writes the parsed result and its error code back into the bundle.
    public final void parseResult(Bundle bundle) {
        Parcel obtain = Parcel.obtain();
        String string = bundle.getString("result");
        if (!TextUtils.isEmpty(string)) {
            byte[] decode = Base64.decode(string, 0);
            if (decode != null && decode.length != 0) {
                obtain.unmarshall(decode, 0, decode.length);
                obtain.setDataPosition(0);
            }
            // An empty or undecodable string leaves the parcel with no data, so "010001" is
            // reported; a null or empty "result" gets no error code at all.
            if (obtain.dataSize() == 0) {
                bundle.putString("errorCode", "010001");
            } else {
                QueryVendorPayStatusResult queryVendorPayStatusResult = (QueryVendorPayStatusResult) obtain.readParcelable(QueryVendorPayStatusResult.class.getClassLoader());
                bundle.putString("errorCode", "10000");
                bundle.putParcelable("result", queryVendorPayStatusResult);
            }
        }
        // Runs on every path, so the obtained parcel is always handed back to the pool.
        obtain.recycle();
    }
}
