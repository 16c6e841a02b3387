// Stand-in for the maker's library com.mindbodyonline.pickaspot.api (not available here).
package com.mindbodyonline.pickaspot.api

import java.io.InputStream

/** Gives the content of a spot icon by its URL, or null when it cannot be had. */
interface IconStorage {
    fun getStream(url: String): InputStream?
}
