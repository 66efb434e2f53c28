/*
 * Namespace interface grouping the search cards' callbacks; it declares no members of its own.
 */
package com.sdk.address.address.confirm.search.card

import com.sdk.poibase.model.RpcPoi

/**
 * What the search page's cards tell the page.
 */
interface SearchCardCallbacks {
    /** A place of a card's list was tapped. */
    interface ItemClickListener {
        /**
         * poi may be null.
         */
        fun onItemClick(poi: RpcPoi?)
    }
}
