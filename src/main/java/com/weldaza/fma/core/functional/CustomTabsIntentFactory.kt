/*
 * Builds a CustomTabsIntent with the builder's defaults, a new one per call.
 */
package com.weldaza.fma.core.functional

import androidx.browser.customtabs.CustomTabsIntent

class CustomTabsIntentFactory {
    fun createIntent(): CustomTabsIntent = CustomTabsIntent.Builder().build()
}
