// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui.common (not available here).
package com.mindbodyonline.pickaspot.ui.common

enum class DataUnit(private val bytes: Int) {
    MEGABYTES(1024 * 1024);

    fun toBytes(amount: Int): Int = amount * bytes
}
