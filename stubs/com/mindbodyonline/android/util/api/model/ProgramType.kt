// Stand-in for the maker's library com.mindbodyonline.android.util.api.model (not available here).
package com.mindbodyonline.android.util.api.model

enum class ProgramType { CLASS, ENROLLMENT, APPOINTMENT, OTHER }
