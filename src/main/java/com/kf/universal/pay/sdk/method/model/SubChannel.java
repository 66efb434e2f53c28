/*
 * Listed in UniversalPayChannelResponse.sub_channels and identified only by sub_id.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A sub channel of a pay channel (for example one card of a bank channel).
 */
public class SubChannel implements Serializable {
    public String sub_id;
}
