/*
 * Custom Tabs callback that asks the edit-profile view model to reload identity data whenever the
 * browser tab reports it has been hidden.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback

class CustomTabsNavigationCallback internal constructor(private val fragment: EditProfileFragment) : CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        super.onNavigationEvent(navigationEvent, extras)
        if (navigationEvent == TAB_HIDDEN) {
            fragment.viewModel.reloadIdentity()
        }
    }
}
