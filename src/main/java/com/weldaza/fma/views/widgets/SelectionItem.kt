package com.weldaza.fma.views.widgets

/** One row of a [SmartSpinner]: its [label], the [value] it stands for, and the rows the next spinner offers once it is chosen. */
data class SelectionItem(
    val label: String,
    val value: Any? = null,
    val children: List<SelectionItem> = emptyList(),
) {
    override fun toString() = label
}
