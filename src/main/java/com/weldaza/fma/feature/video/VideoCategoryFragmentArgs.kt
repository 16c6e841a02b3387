/*
 * Carries the category id between the navigation graph and VideoCategoryFragment, in a Bundle
 * under the key "categoryId".
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs

/** The category screen's argument: the category it shows. */
data class VideoCategoryFragmentArgs(val categoryId: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("categoryId", categoryId) }

    companion object {
        /**
         * Throws IllegalArgumentException when the key is missing or holds null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoCategoryFragmentArgs =
            VideoCategoryFragmentArgs(requireNotNull(bundle.getString("categoryId")) { "Required argument \"categoryId\" is missing" })
    }
}
