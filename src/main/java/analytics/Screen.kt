package analytics

/** The screens analytics events name as their category. */
object Screen {
    fun editProfile() = "Edit Profile"
}
