package result

import profile.AllowCreateSubscriberClientProfileResult

/** Whether the selected client may book: a card on file where the site requires one, a complete profile. */
data class ProfileCheckResult(
    val hasBillingInfo: Boolean,
    val isProfileComplete: Boolean,
    val allowCreateSubscriberClientProfileResult: AllowCreateSubscriberClientProfileResult,
) {
    fun hasRequiredInfo() = hasBillingInfo && isProfileComplete

    fun needsSetup() = !hasRequiredInfo()

    fun isComplete() = hasRequiredInfo()

    /** What the user still has to give before paying, or null when nothing. */
    fun errorMessage(): String? = when {
        !isProfileComplete -> "Please complete your profile first."
        !hasBillingInfo -> "Please add your billing information first."
        else -> null
    }
}
