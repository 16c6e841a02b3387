/*
 * Outcomes of a failed login, each case carrying only the data its handling needs.
 */
package app.model

sealed class LoginState {
    data class LoginErrorAttempt(val remainingAttempts: Int) : LoginState()
    object LoginErrorInvalid : LoginState()
    object LoginErrorNetwork : LoginState()
    object LoginErrorLocked : LoginState()
    /**
     * Both migration cases hold the same four fields, so only the case type tells them apart.
     */
    data class LoginErrorMigrationRequired(val username: String, val firstName: String, val lastName: String, val countryCode : String) : LoginState()
    data class LoginErrorManualMigrationRequired(val username: String, val firstName: String, val lastName: String, val countryCode : String) : LoginState()
    data class LoginErrorUnknown(val error: String) : LoginState()
}
