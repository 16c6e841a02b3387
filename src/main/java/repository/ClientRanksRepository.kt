package repository

import com.weldaza.fma.feature.profile.domain.ClientRank2

/** The progress ranks (FitMetrix) of a studio's clients. */
interface ClientRanksRepository {
    suspend fun getClientRanks(siteId: String, clientId: String, includeInactive: Boolean, statusParam: String?): List<ClientRank2>
}
