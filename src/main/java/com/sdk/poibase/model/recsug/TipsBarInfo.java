package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/**
 * The tips bar that the departure page shows for a destination.
 */
public class TipsBarInfo implements Serializable {
}
