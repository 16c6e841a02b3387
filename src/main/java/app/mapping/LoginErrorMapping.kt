/*
 * Maps the server's login error type string to a LoginState. The two migration types carry the
 * username, first name, last name and country code, with nulls turned into empty strings. Any
 * unlisted type becomes LoginErrorUnknown holding the detail text.
 */
package app.mapping

import app.model.LoginState
import com.weldaza.fma.core.data.remote.model.LoginError

fun LoginError.toLoginError(): LoginState {
    // Matching is exact on the string, and unauthorized always reports an attempt count of 0.
    return when (type) {
        "account-locked" -> LoginState.LoginErrorInvalid
        "account-unverified" -> LoginState.LoginErrorNetwork
        "unauthorized" -> LoginState.LoginErrorAttempt(0)
        "external-authentication-failure" -> LoginState.LoginErrorLocked
        "manual-migration-required" ->
            LoginState.LoginErrorManualMigrationRequired(
                username ?: "",
                firstName ?: "",
                lastName ?: "",
                countryCode ?: ""
            )

        "migration-required" ->
            LoginState.LoginErrorMigrationRequired(
                username ?: "",
                firstName ?: "",
                lastName ?: "",
                countryCode ?: ""
            )

        else -> LoginState.LoginErrorUnknown(detail ?: "")
    }
}
