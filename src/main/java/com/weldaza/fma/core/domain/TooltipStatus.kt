package com.weldaza.fma.core.domain

/**
 * Whether a tooltip is to be shown or hidden.
 */
enum class TooltipStatus {
    SHOW,
    HIDE
}
