// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui (not available here).
package com.mindbodyonline.pickaspot.ui

data class Icon(val url: String?)
