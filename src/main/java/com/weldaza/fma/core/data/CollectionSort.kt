package com.weldaza.fma.core.data

// Sorts with the given comparator, or just copies the elements when there is none
fun <T> Iterable<T>.sortedOrCopy(comparator: Comparator<in T>?): List<T> {
    // Either branch returns a new list and never the receiver itself.
    return if (comparator == null) this.toList() else this.sortedWith(comparator)
}
