/*
 * One-method contract; implementations decide which keys the returned Bundle holds.
 */
package service;

import android.os.Bundle;

/**
 * Gives the signed-in user's values as a bundle (apollo.report.LoginInfoProvider).
 */
public interface LoginService {
    Bundle toBundle();
}
