/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: what a
 * payment's result carries besides its code.
 */
package model;

public class CydeLiaResult {
}
