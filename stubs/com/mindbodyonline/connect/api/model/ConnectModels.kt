// Stand-in for the maker's library com.mindbodyonline.connect.api.model (not available here).
package com.mindbodyonline.connect.api.model

/** A client's profile at one studio (Connect API). */
data class UserProfile(
    val addressLine: String? = null,
    val birthDate: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val email: String? = null,
    val emailOptIn: Boolean? = null,
    val emergencyContactInfoEmail: String? = null,
    val emergencyContactInfoName: String? = null,
    val emergencyContactInfoPhone: String? = null,
    val emergencyContactInfoRelationship: String? = null,
    val firstName: String? = null,
    val gender: String? = null,
    val homePhone: String? = null,
    val isCompany: Boolean? = null,
    val isMale: Boolean? = null,
    val lastName: String? = null,
    val liabilityRelease: Boolean? = null,
    val middleName: String? = null,
    val mobilePhone: String? = null,
    val postalCode: String? = null,
    val referredBy: String? = null,
    val state: String? = null,
    val workPhone: String? = null,
)

data class GetPurchaseHistoryResponse(val name: String = "", val price: Double = 0.0, val sale: Sale = Sale()) {
    data class Sale(val saleDateTime: String = "")
}

/** Books the user into every session of an enrollment (a class schedule). */
data class BookEnrollmentBody(val classScheduleId: String)

data class GetEnrollmentScheduleResponse(val schedules: List<com.mindbodyonline.domain.EnrollmentSchedule> = emptyList())
