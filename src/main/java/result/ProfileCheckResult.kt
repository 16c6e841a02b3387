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

    val isProfileRequired get() = !isProfileComplete

    val isCardRequired get() = !hasBillingInfo

    /** Both the profile and the card the site requires are missing: the client has all their info to give the site first. */
    val isBillingRequired get() = isCardRequired && isProfileRequired

    /** The site (subscriber) whose requirements were checked. */
    val subscriberId get() = allowCreateSubscriberClientProfileResult.subscriberId

    /** What the user still has to give before paying, or null when nothing. */
    fun errorMessage(): String? = when {
        !isProfileComplete -> "Please complete your profile first."
        !hasBillingInfo -> "Please add your billing information first."
        else -> null
    }
}
