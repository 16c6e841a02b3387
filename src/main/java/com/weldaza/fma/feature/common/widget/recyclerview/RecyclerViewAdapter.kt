/*
 * Finds an adapter of a given class on a RecyclerView, also searching one level into a
 * ConcatAdapter.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

fun <R> RecyclerView.findAdapterOfType(type: Class<R>): R? {
    return when {
        type.isInstance(adapter) -> adapter as? R
        // Only direct children are checked; the first match wins.
        adapter is ConcatAdapter -> (adapter as? ConcatAdapter)?.adapters
            ?.filterIsInstance(type)
            ?.firstOrNull()
        else -> null
    }
}
