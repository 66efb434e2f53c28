/*
 * Pull codes: GRAB is 3 and PULL_GRAB is 4.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface PullType {

    int GRAB = 3;

    int PULL_GRAB = 4;

}
