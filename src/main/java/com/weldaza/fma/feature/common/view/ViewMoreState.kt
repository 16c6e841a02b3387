/*
 * Models a text block's view-more state: expanded, collapsed, or a position.
 */
package com.weldaza.fma.feature.common.view

sealed class ViewMoreState {
    object Expanded : ViewMoreState()
    object Collapsed : ViewMoreState()
    data class Index(val position: Int) : ViewMoreState()
}
