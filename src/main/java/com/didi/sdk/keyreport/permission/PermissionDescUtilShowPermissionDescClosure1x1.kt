/*
 * Exposes the decorView of the PermissionDescHost given at construction as a mutable property
 * reference, where get and set cast the stored receiver and forward to that property on each call.
 */
package com.didi.sdk.keyreport.permission

import android.view.ViewGroup
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound mutable reference to the host's decorView property.
internal class PermissionDescUtilShowPermissionDescClosure1x1(permissionDescHost: PermissionDescHost) :
    MutablePropertyReference0(permissionDescHost) {

    override fun get(): Any? {
        return (receiver as PermissionDescHost).decorView
    }

    override fun set(value: Any?) {
        (receiver as PermissionDescHost).decorView = value as ViewGroup?
    }

    override val name: String
        get() = "decorView"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PermissionDescHost::class.java)
    }

    /**
     * Describes the JVM getter of decorView, which returns a ViewGroup, for reflection lookups.
     */
    override fun getSignature(): String {
        return "getDecorView()Landroid/view/ViewGroup;"
    }
}
