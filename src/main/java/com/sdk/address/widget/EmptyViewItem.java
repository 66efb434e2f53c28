/*
 * A plain holder that pairs a row kind with a payload. address is typed Object, so its real type
 * follows from the kind, not from the compiler.
 */
package com.sdk.address.widget;

/**
 * One row of the address list's empty state: its kind (1 the start row, 3 a place with its title
 * and address, others a tip) and, for a place, its address (an RpcPoiBaseInfo).
 */
public class EmptyViewItem {
    public int emptyViewType;
    public Object address;

    public EmptyViewItem(int emptyViewType, Object address) {
        this.emptyViewType = emptyViewType;
        this.address = address;
    }
}
