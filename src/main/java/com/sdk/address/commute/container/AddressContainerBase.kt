/*
 * Base for the pieces of an address page that a host screen inflates into a LinearLayout.
 * inflateContainer is the entry point and onCreateView the hook it calls. The base hook adds
 * nothing, so subclasses override onCreateView to build their views, or inflateContainer to add
 * work around that call.
 */
package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.poibase.AddressParam
import contract.AddressContract

/**
 * A part of an address page, shown by its host screen: inflating it puts its views into the
 * parent given (onCreateView), and containers may add theirs after.
 */
open class AddressContainerBase(val hostActivity: AddressContract.Host) {

    open fun inflateContainer(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        onCreateView(inflate, parent, addressParam)
    }

    open fun onCreateView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
    }
}
