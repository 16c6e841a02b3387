/*
 * Turns a ClientRanksRequest into a repository query for a client's ranks, passing site id, client
 * id, inactive flag and status param in that order. The repository's list is returned unchanged.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import com.weldaza.fma.feature.profile.domain.ClientRank2
import params.ClientRanksRequest
import repository.ClientRanksRepository

@StabilityInferred(parameters = 0)
class GetClientRanks(
    private val clientRanksRepository: ClientRanksRepository,
) : AsyncFunction<ClientRanksRequest, List<ClientRank2>> {
    override suspend fun invoke(param: ClientRanksRequest?): List<ClientRank2> {
        // A null request fails with IllegalArgumentException instead of yielding an empty list.
        return param?.let {
            clientRanksRepository.getClientRanks(
                it.siteId,
                it.clientId,
                it.includeInactive,
                it.statusParam,
            )
        } ?: throw IllegalArgumentException("Missing required GetClientRanksParam param")
    }
}
