/*
 * A single callback that supplies the current user's id as a string when asked.
 */
package com.didichuxing.apollo.sdk;

/**
 * Gives Apollo's requests the signed-in user.
 */
public interface IUserInfoDelegate {
    String getUid();
}
