package com.didi.sdk.keyreport.unity.fromserver;

/**
 * The server's answer with a reported road event's vote detail (keyreport.api.EventVoteService);
 * no member is read.
 */
public class EventVoteDetail {
}
