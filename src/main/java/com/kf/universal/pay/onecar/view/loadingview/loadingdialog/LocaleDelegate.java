/*
 * Supplies a Locale on demand so callers can replace the system default.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingdialog;

import java.util.Locale;

public interface LocaleDelegate {
    Locale getLocale();
}
