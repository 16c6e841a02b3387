/*
 * The constructor wraps each item with its toString as both display name and only filter string.
 * While the user types, the view asks for getFilter: performFiltering narrows the full list on
 * Filter's worker thread, and publishResults swaps the adapter's visible contents on the UI
 * thread. allItems is kept apart from those contents, so every filtering pass starts from the full
 * list. When the text is invalid, fixText picks a replacement in two stages: an exact
 * case-insensitive filter match first, then the most similar item.
 */
package com.weldaza.fma.core.functional

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Filter
import similarity.SimilarityMatcher

/**
 * Drop-down adapter of an AutoCompleteTextView. Without a [matcher] every item is offered;
 * with one, the items whose filter strings contain the typed text or are at least [threshold]
 * similar to it. As the view's validator, it replaces an invalid text by the best matching
 * item, passed through [autoFix].
 */
class AutoCompleteAdapter<T>(
    inflater: LayoutInflater,
    resource: Int,
    textViewResourceId: Int,
    items: List<T>,
    private val matcher: SimilarityMatcher?,
    private val threshold: Double,
    private val autoFix: (T) -> T = { it },
) : ArrayAdapter<AutoCompleteAdapter.Item<T>>(inflater.context, resource, textViewResourceId),
    AutoCompleteTextView.Validator {

    data class Item<T>(val data: T, val displayName: String, val filters: List<String>) {
        val value: T get() = data

        override fun toString() = displayName
    }

    // The unfiltered list; the adapter's own contents only ever hold the latest filter result.
    private var allItems: List<Item<T>> = items.map { Item(it, it.toString(), listOf(it.toString())) }

    init {
        addAll(allItems)
    }

    // Replaces both the full list and the visible contents; setItems is the same call under
    // another name.
    fun updateItems(items: List<Item<T>>) {
        allItems = items
        clear()
        addAll(items)
    }

    fun setItems(items: List<Item<T>>) = updateItems(items)

    // Highest score over the item's filter strings, compared in lower case; 0.0 with no matcher or
    // no filters.
    private fun similarity(item: Item<T>, text: String): Double =
        item.filters.maxOfOrNull { matcher?.similarity(it.lowercase(), text.lowercase()) ?: 0.0 } ?: 0.0

    // A case-insensitive substring hit is enough on its own, e.g. "yog" matches the filter "Yoga"
    // whatever the similarity score.
    private fun matches(item: Item<T>, text: String) =
        item.filters.any { it.contains(text, ignoreCase = true) } || similarity(item, text) >= threshold

    private val itemFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString().orEmpty()
            // An empty constraint, e.g. after the field is cleared, shows the whole list again.
            val found = if (matcher == null || text.isEmpty()) allItems else allItems.filter { matches(it, text) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            clear()
            addAll(results.values as List<Item<T>>)
        }
    }

    override fun getFilter(): Filter = itemFilter

    // Exact, case-sensitive comparison with a display name: "yoga" is invalid against "Yoga" and
    // goes to fixText.
    override fun isValid(text: CharSequence?): Boolean = allItems.any { it.displayName == text.toString() }

    override fun fixText(invalidText: CharSequence?): CharSequence {
        val text = invalidText.toString()
        // With no exact match and no item reaching threshold, "" is returned and the field is
        // emptied.
        val match = allItems.firstOrNull { item -> item.filters.any { it.equals(text, ignoreCase = true) } }
            ?: allItems.filter { similarity(it, text) >= threshold && matcher != null }.maxByOrNull { similarity(it, text) }
            ?: return ""
        val fixed = autoFix(match.data)
        // autoFix may return another item's data; its display name is shown if that data is in the
        // list, else the match's own.
        return (allItems.firstOrNull { it.data == fixed } ?: match).displayName
    }
}
