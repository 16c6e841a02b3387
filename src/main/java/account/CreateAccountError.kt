/*
 * Ways account creation can fail: a list of rejected fields, a conflict, or an unknown error.
 */
package account

sealed class CreateAccountError {
    data class InvalidParametersResult(val errors: List<FieldValidationError>) : CreateAccountError()
    object Conflict : CreateAccountError()
    object Unknown : CreateAccountError()
}
