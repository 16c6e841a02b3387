/*
 * Reads a client's ranks from the remote client service and maps each returned item to the domain
 * rank type.
 */
package com.weldaza.fma.feature.profile.data

import com.weldaza.fma.feature.profile.domain.ClientRank2
import fitmetrix.ClientService
import profile.rank.toDomainClientRank
import repository.ClientRanksRepository

class ClientRanksRepositoryImpl(private val clientService: ClientService) : ClientRanksRepository {
    /**
     * The service takes the client id first and the site id second, the reverse of this method's
     * parameters; the output keeps the service's order.
     */
    override suspend fun getClientRanks(siteId: String, clientId: String, includeInactive: Boolean, statusParam: String?): List<ClientRank2> =
        clientService.getClientRanks(clientId, siteId, includeInactive, statusParam).map { it.toDomainClientRank() }
}
