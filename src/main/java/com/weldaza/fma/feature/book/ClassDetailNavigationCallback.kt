/*
 * Reloads the class in a class detail fragment when a Custom Tab reports TAB_HIDDEN, using the
 * class instance id, site id and enrollment flag from the fragment's navigation arguments. Every
 * other event is ignored once the base class has seen it.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback

class ClassDetailNavigationCallback internal constructor(private val fragment: ClassDetailFragment) :
    CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        super.onNavigationEvent(navigationEvent, extras)

        when (navigationEvent) {
            TAB_HIDDEN -> {
                fragment.classDetailViewModel.loadClass(
                    fragment.args.classInstanceId, fragment.args.siteId, fragment.args.isEnrollment
                )
            }
            else -> Unit
        }
    }
}
