package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * The guidance that the server gives for a special place (airport, station) of an end point answer.
 */
public class SpecialPoiGuidance implements Serializable {
}
