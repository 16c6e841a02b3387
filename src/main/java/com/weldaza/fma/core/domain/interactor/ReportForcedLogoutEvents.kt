/*
 * Collects session state changes, keeps only logouts the user did not start, maps each one to a
 * logout event and reports it.
 */
package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import app.favorites.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.mapping3.toLogoutEvent
import app.model.Invokable
import reporting.EventReporter

class ReportForcedLogoutEvents(
    private val userLogoutReportingService: SessionRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val mainCoroutineScope: CoroutineScope = MainScope()
) : Invokable<Unit, Unit> {

    override fun invoke(param: Unit?) {
        // Returns at once, and each call launches another collector, so repeated calls report
        // every event once per call.
        mainCoroutineScope.launch(dispatcherProvider.main) {
            userLogoutReportingService.observeSessionState()
                // only logouts the user did not start are reported
                .filter { it.logoutReason != LogoutReason.UserInitiated }
                .map { sessionState -> sessionState.toLogoutEvent() }
                .collect { logoutEvent -> EventReporter.report(logoutEvent) }
        }
    }
}
