/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.sdk.address.address;

/**
 * An address request that cannot be made: a parameter is missing or wrong.
 */
public class AddressException extends Exception {
    public AddressException(String message) {
        super(message);
    }
}
