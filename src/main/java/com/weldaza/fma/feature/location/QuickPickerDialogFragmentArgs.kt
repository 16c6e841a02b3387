/*
 * Rebuilds the quick picker dialog's navigation arguments from a Bundle. It throws
 * IllegalArgumentException when either key is absent. resultListenerKey only has to be present and
 * may hold null, while breadcrumbRegion must be both present and non-null.
 */
package com.weldaza.fma.feature.location

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class QuickPickerDialogFragmentArgs(
    val resultListenerKey: String?,
    val breadcrumbRegion: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuickPickerDialogFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = QuickPickerDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("resultListenerKey")) {
                throw IllegalArgumentException("Required argument \"resultListenerKey\" is missing and does not have an android:defaultValue")
            }
            // A present key that maps to null yields a null resultListenerKey, and this is
            // accepted without error.
            val resultListenerKey = bundle.getString("resultListenerKey")
            if (!bundle.containsKey("breadcrumbRegion")) {
                throw IllegalArgumentException("Required argument \"breadcrumbRegion\" is missing and does not have an android:defaultValue")
            }
            val breadcrumbRegion = bundle.getString("breadcrumbRegion")
                ?: throw IllegalArgumentException("Argument \"breadcrumbRegion\" is marked as non-null but was passed a null value.")
            return QuickPickerDialogFragmentArgs(resultListenerKey, breadcrumbRegion)
        }
    }
}
