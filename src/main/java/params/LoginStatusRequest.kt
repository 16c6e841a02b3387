/*
 * Carries whether the user is signed in, read through isLoggedIn.
 */
package params

data class LoginStatusRequest(private val loggedIn: Boolean) {
    fun isLoggedIn(): Boolean = loggedIn
}
