/*
 * Loads owner settings from the repository, using the caller's id or, when that is null, the id
 * supplied by the injected provider.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.favorites.GlobalSettingsRepository
import app.model.AsyncFunction
import app.model.CheckUserEntity
import app.prefs.CountSource as OwnerIdProvider

class GetSiteForSubscriber(
    private val repository: GlobalSettingsRepository,
    private val getOwnerId: OwnerIdProvider
) : AsyncFunction<Long?, CheckUserEntity> {
    override suspend operator fun invoke(param: Long?): CheckUserEntity {
        // An explicit param always wins, and getOwnerId is called only when param is null.
        val ownerId = param ?: getOwnerId()
        return repository.getOwnerSettings(ownerId.toInt())
    }
}
