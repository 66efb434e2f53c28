/*
 * Lets code outside the view fetch localized texts by resource id.
 */
package com.sdk.address.fastframe;

import androidx.annotation.StringRes;

/**
 * Gives an address page's texts (its view answers them from its own resources).
 */
public interface AddressResourceProvider {
    String getString(@StringRes int id);
}
