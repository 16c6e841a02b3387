package com.weldaza.fma.feature.common.composables

/**
 * Data class for presenting errors to a user or for presenting empty views in place of content
 * @param header header of the content to be presented
 * @param type represents the [EmptyViewType] of the empty view.  Used to present an appropriate icon
 * @param subHeader optional subHeader
 * @param actionLabel optional label value for a button action
 * @param action optional function
 * @param refreshAction optional function.  Used for a refresh button
 */
data class EmptyViewState(
    val header: String,
    val type: EmptyViewType = EmptyViewType.Info,
    val subHeader: String? = null,
    val actionLabel: String? = null,
    val action: (() -> Unit)? = null,
    val refreshAction: (() -> Unit)? = null
)
