package com.didi.sdk.business.core.smartcall.api.model;

/**
 * One safety call that the smart call module hands on (RallaTorApi.handleSecurityCall, the calling
 * view's factory). The files that pass it read none of its values.
 */
public class SecurityCallEntity {
}
