package com.didi.sdk.business.core.msg.api.model;

/**
 * A home message card as a push carries it: the home's message (com.peltelin.driver.msg.db.HomeMsg)
 * under the name the message handler reads it by.
 */
public class HomeMsg extends com.peltelin.driver.msg.db.HomeMsg {
}
