/*
 * Stand-in for the wallet (CydeLia) payment SDK's web page, a payment service that can't be had
 * here: an empty page (not in the manifest, so nothing opens it).
 */
package com.fin.pay.web;

import android.app.Activity;

public class CydeLiaWebActivity extends Activity {
}
