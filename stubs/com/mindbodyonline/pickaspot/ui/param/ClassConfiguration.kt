// Stand-in for the maker's library com.mindbodyonline.pickaspot.ui.param (not available here).
package com.mindbodyonline.pickaspot.ui.param

import com.mindbodyonline.pickaspot.domain.ClassId
import com.mindbodyonline.pickaspot.domain.ClassLocation

/** What the spot picker opens on: the class, where it is, and whether the user may join its waitlist or only look. */
data class ClassConfiguration(
    val classId: ClassId,
    val location: ClassLocation,
    val canWaitlist: Boolean,
    val isReadOnly: Boolean,
)
