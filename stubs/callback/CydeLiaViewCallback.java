/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: what the
 * wallet's pay row tells its host.
 */
package callback;

import com.fin.pay.pay.model.pay.CydeLiaSDKCode;

import model.CydeLiaResult;

public interface CydeLiaViewCallback {
    void onPayResult(CydeLiaSDKCode result, CydeLiaResult data);

    void onCancel();

    void onSelectChanged(boolean isSelected);
}
