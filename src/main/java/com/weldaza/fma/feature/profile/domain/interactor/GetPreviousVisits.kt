/*
 * Maps an optional visit filter to a flow of visit lists. A request builder turns the filter into
 * a repository request, and each paged result the repository emits is reduced to its results list.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.VisitRepository
import app.model.FlowUseCase
import app.model.VisitEntity
import params.VisitFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetPreviousVisits(
    private val getPreviousVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository
) : FlowUseCase<VisitFilter, List<VisitEntity>> {

    override fun invoke(param: VisitFilter?): Flow<List<VisitEntity>> = flow {
        val request = getPreviousVisitsRequestBuilder(param)
        // A null request from the builder emits one empty list without touching the repository, so
        // collectors still receive a value.
        if (request == null) {
            emit(emptyList())
        } else {
            emitAll(userVisitsRepository.getUserVisits(request).map { it.results })
        }
    }
}
