/*
 * Contract for CommonAddressPresenter: load, search, cache-read and switch-update operations, each
 * taking a SolmeLioParam and returning nothing.
 */
package address.common;

import com.sdk.poibase.SolmeLioParam;

public interface CommonAddressPresenter2 {

    void loadCommonAddresses(SolmeLioParam solmeLioParam);

    void loadCommonAddressesByText(SolmeLioParam solmeLioParam, String key);

    void loadCachedCommonAddresses(SolmeLioParam solmeLioParam);

    void updateHomeCompanySwitch(SolmeLioParam solmeLioParam, boolean isOpen);
}
