package com.kf.universal.auth.api.verify;

/**
 * The verify page's access to the cashier's verify requests.
 */
public interface IVerifyApi {
}
