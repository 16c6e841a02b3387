/*
 * Runs the payment method DAO's deleteAll on the IO dispatcher. The param is ignored, so callers
 * may pass null or Unit.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext
import app.model.AsyncFunction

class ClearLocationData(
    private val paymentMethodDao: PaymentMethodDao,
    private val dispatchers: DispatcherProvider
) : AsyncFunction<Unit, Unit> {

    /**
     * The caller suspends until deleteAll returns, and its value becomes the result of this call.
     */
    override suspend operator fun invoke(param: Unit?) = withContext(dispatchers.io) {
        paymentMethodDao.deleteAll()
    }
}
