/*
 * Lets the code that sets the decor view and the code that shows the banner share one view; it is
 * null until set.
 */
package com.didi.sdk.keyreport.permission

import android.view.ViewGroup

/**
 * Holds the window's decor view that the permission description banner is shown in.
 */
class PermissionDescHost {
    var decorView: ViewGroup? = null
}
