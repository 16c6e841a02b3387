// Stand-in for the maker's logging library com.mindbodyonline.lumber.breadcrumb (not available here).
package com.mindbodyonline.lumber.breadcrumb

/** Attribute names of the breadcrumbs sent to New Relic. */
enum class NewRelicKeyword(val value: String) {
    BREADCRUMB_TYPE("breadcrumbType"),
    FEATURE("feature"),
    ACTION("action"),
    STATUS("status"),
    REGION("region"),
    SCREEN("screen"),
    VIEW("view"),
    VALUE("value"),
    ERROR_MESSAGE("errorMessage"),
    ERROR_CODE("errorCode"),
    VIDEO_ID("videoId"),
    IS_SINGLE_DAY_ENROLLMENT("isSingleDayEnrollment"),
    IS_PICK_A_SPOT("isPickASpot"),
    IS_LIVESTREAM("isLivestream"),
    BOOKABILITY_STATUS("bookabilityStatus"),
}

object NewRelicLog {
    enum class BreadcrumbType(val value: String) {
        FEATURE("feature"),
        INTERACTION("interaction"),
        ERROR("error"),
        SCREEN_VIEW("screenView"),
    }
}
