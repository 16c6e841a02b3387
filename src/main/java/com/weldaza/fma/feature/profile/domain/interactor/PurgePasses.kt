/*
 * Deletes every cached pass through the passes DAO on the IO dispatcher, and the input is unused,
 * so null and Unit behave the same.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext
import app.model.AsyncFunction

class PurgePasses(
    private val cachedPassesRepository: PassesDao,
    private val dispatchers: DispatcherProvider
) : AsyncFunction<Unit, Unit> {

    override suspend fun invoke(input: Unit?) = withContext(dispatchers.io()) {
        cachedPassesRepository.deleteAll()
    }
}
