/*
 * Contract for a gray style feature that is set up with the Application.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

interface GrayStyle {
    fun init(app: Application)
}
