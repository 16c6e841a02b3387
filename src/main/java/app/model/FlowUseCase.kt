/*
 * flow() invokes with a null param, so implementations must accept null.
 */
package app.model

import kotlinx.coroutines.flow.Flow

interface FlowUseCase<in Param, out Result> {
    operator fun invoke(param: Param? = null): Flow<Result>

    fun flow(): Flow<Result> = invoke()
}
