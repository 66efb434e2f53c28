/*
 * Strive codes: GRAB is 0 and PULL_GRAB is 1, unlike PullType.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface StriveType {

    int GRAB = 0;
    int PULL_GRAB = 1;

}
