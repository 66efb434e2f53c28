/*
 * Contract with one query, shouldListen, which tells whether to listen for new orders.
 */
package com.didi.sdk.business.core.broadorder.filter.api;

public interface ListenNewOrderFilter {
	boolean shouldListen();
}
