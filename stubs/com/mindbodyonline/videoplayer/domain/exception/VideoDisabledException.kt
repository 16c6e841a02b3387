// Stand-in for the maker's library com.mindbodyonline.videoplayer.domain.exception (not available here).
package com.mindbodyonline.videoplayer.domain.exception

/** The studio has the video tab turned off. */
class VideoDisabledException(message: String) : Exception(message)
