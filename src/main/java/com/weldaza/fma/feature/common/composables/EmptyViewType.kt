package com.weldaza.fma.feature.common.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * represents the type of empty view.  Used to present an appropriate icon
 */
sealed class EmptyViewType(val icon: ImageVector) {
    /**
     * Each type is a singleton tied to one fixed icon. Info is the default in EmptyViewState.
     */
    object Warning : EmptyViewType(Icons.Outlined.Warning)
    object Info : EmptyViewType(Icons.Outlined.Info)
}
