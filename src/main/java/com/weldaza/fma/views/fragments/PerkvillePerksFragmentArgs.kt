/*
 * Rebuilds the perks screen's single required argument from the Bundle that the main screen's
 * perks action writes; a missing key or null array throws IllegalArgumentException.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.model.Perk

data class PerkvillePerksFragmentArgs(
    val perks: Array<Perk>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PerkvillePerksFragmentArgs {
            bundle.setClassLoader(PerkvillePerksFragmentArgs::class.java.classLoader)
            val __perks : Array<Perk>?
            if (bundle.containsKey("perks")) {
                // Each element is cast to Perk, so an entry of another type fails the cast; a null
                // array leaves __perks null and leads to the error below.
                __perks = bundle.getParcelableArray("perks")?.mapNotNull { it as Perk }?.toTypedArray()
                if (__perks == null) {
                    throw IllegalArgumentException("Argument \"perks\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"perks\" is missing and does not have an android:defaultValue")
            }
            return PerkvillePerksFragmentArgs(__perks)
        }
    }
}
