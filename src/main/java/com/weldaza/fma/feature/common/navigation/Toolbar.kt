/*
 * Toolbar helpers for navigation. One binds the toolbar to a NavController and treats the IDs from
 * getNestedStartDestinationIds as top-level, so those screens get no Up arrow. The others route
 * through setNavigationIcon, which installs a tinted back or close icon with its click listener
 * and returns the toolbar for chaining.
 */
package com.weldaza.fma.feature.common.navigation

import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.util.resolveColorAttr
import com.weldaza.reformfittrainingclub.R
import navigation.extensions.getNestedStartDestinationIds

fun Toolbar.setupWithNavControllerTopDestinations(navController: NavController) {
    val appBarConfiguration =
        AppBarConfiguration(
            topLevelDestinationIds = navController.getNestedStartDestinationIds()
        )
    setupWithNavController(
        navController = navController,
        configuration = appBarConfiguration
    )
}

fun Toolbar.setBackNavigation(navigationOnClickListener: View.OnClickListener): Toolbar {
    return setNavigationIcon(R.drawable.ic_arrow_back_white_24dp, navigationOnClickListener)
}

fun Toolbar.setCloseNavigation(navigationOnClickListener: View.OnClickListener?): Toolbar {
    return setNavigationIcon(R.drawable.ic_close_white_24dp, navigationOnClickListener)
}

/**
 * Installs the close icon and adapts the lambda into a View.OnClickListener.
 */
fun Toolbar.setNavigationClickListener(func: (View) -> Unit) =
    setCloseNavigation { v -> func(v) }

fun Toolbar.setNavigationIcon(
    @DrawableRes iconRes: Int,
    navigationOnClickListener: View.OnClickListener?
): Toolbar {
    // If the drawable is null, tinting is skipped and the toolbar's navigation icon is cleared.
    val drawable = ContextCompat.getDrawable(context, iconRes)
    drawable?.let {
        // Auto-mirroring flips the arrow in right-to-left layouts, and SRC_ATOP tints only its
        // opaque pixels with the resolved brandContrastingColor.
        DrawableCompat.setAutoMirrored(it, true)
        it.setColorFilter(context.resolveColorAttr(R.attr.brandContrastingColor), PorterDuff.Mode.SRC_ATOP)
    }
    navigationIcon = drawable
    setNavigationOnClickListener(navigationOnClickListener)
    return this
}
