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

/** The spot picker's navigation argument for a [ClassConfiguration]. */
data class ClassConfigurationAndroid(@Transient val classConfiguration: ClassConfiguration) : java.io.Serializable

fun ClassConfiguration.toAndroid(): ClassConfigurationAndroid = ClassConfigurationAndroid(this)
