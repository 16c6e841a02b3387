package registration

/**
 * A new account to create, with the dependents (family members) to create under it.
 */
data class CreateAccountRequest(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
    val phone: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val dependents: List<Dependent> = emptyList()
) {
    data class Dependent(val firstName: String, val lastName: String)
}
