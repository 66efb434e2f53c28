package com.sdk.poibase.homecompany.param;

/**
 * One request that updates the user's home and company places together
 * (gf0.BatchUpdateService.sendBatchUpdate). The files that pass it read none of its values.
 */
public class BatchUpdateParam {
}
