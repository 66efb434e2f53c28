package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/**
 * A tip that the departure page shows with its recommendations.
 */
public class TipsInfo implements Serializable {
}
