// Stand-in for the navigation library's Kotlin extension (navigation-fragment-ktx, not served):
// a fragment's NavController, found by the served navigation-fragment's NavHostFragment.
@file:JvmName("FragmentNavigation")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
