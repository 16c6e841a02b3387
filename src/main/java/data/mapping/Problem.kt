/*
 * Maps a server problem to a CreateAccountError by its exact type string, with per-field errors
 * only for "invalid-parameter".
 */
package data.mapping

import com.weldaza.fma.core.data.remote.model.Problem
import account.CreateAccountError
import account.FieldValidationError

fun Problem.toProblemResult(): CreateAccountError {
    return when(type) {
        "invalid-parameter" -> {
            CreateAccountError.InvalidParametersResult(
                invalidParameters?.map { it.toValidationError() } ?: listOf(FieldValidationError.GeneralValidationError(detail ?: ""))
            )
        }
        "conflict" -> {
            CreateAccountError.Conflict
        }
        else -> CreateAccountError.Unknown
    }
}
