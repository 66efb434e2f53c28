/*
 * Checks whether the running package name equals the demo package, treating a null name as no
 * match and a thrown lookup as false.
 */
package app.elmenia

import s40.AppInfo

object DemoApp {

    fun isDemoApp(): Boolean {
        return try {
            return (AppInfo.packageName() ?: "") == "com.didiglobal.lolly.demo"
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
