package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.core.broadorder.model.BroadOrderCapInfo;

import java.io.Serializable;

/**
 * The award card of a broadcast order (BroadOrderCapInfo's title, colours and items).
 */
public class AwardInfo extends BroadOrderCapInfo implements Serializable {
}
