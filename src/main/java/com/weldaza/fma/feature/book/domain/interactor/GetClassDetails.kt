/*
 * Looks up one class's details from the repository by class instance id and site id. Both a null
 * request and a null lookup result become IllegalArgumentException, so callers never receive null
 * despite the nullable return type.
 */
package com.weldaza.fma.feature.book.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import app.model.ClassEntity
import app.favorites.ClassRepository
import app.request.ClassDetailsRequest

@StabilityInferred(parameters = 0)
class GetClassDetails(
    private val classRepository: ClassRepository,
) : AsyncFunction<ClassDetailsRequest?, ClassEntity?> {

    override suspend fun invoke(param: ClassDetailsRequest?): ClassEntity? {
        param ?: throw IllegalArgumentException()
        return classRepository.fetchClassDetailsSuspend(param.classInstanceId, param.siteId)
            ?: throw IllegalArgumentException()
    }
}
