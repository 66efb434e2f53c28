/*
 * Address container that appends one explanatory layout to the parent after base-class inflation.
 */
package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.R
import com.sdk.poibase.AddressParam
import contract.AddressContract

class InfoGatheringExplainContainer(hostActivity: AddressContract.Host) : AddressContainerBase(hostActivity) {
    override fun inflateContainer(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        super.inflateContainer(inflate, parent, addressParam)
        // A non-null parent makes inflate attach the view itself, appending it after any views the
        // super call added.
        inflate.inflate(R.layout.commute_container_info_gathering_explain, parent)
    }
}
