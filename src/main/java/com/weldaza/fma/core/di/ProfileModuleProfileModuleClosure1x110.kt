/*
 * Creates the profile schedule view model from seven dependencies in constructor order: login
 * status, schedule visits, visit cancellation, booking links, the nonce URI builder, appointments
 * with metrics and the selected user's business link. Of these, only GetUserLoginStatus is
 * declared in profileModule; the rest are resolved by type from the same Koin scope.
 */
package com.weldaza.fma.core.di

import links.BookingLinks
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelVisitUseCase
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x110 : (Scope, ParametersHolder) -> ProfileScheduleViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileScheduleViewModel =
        ProfileScheduleViewModel(
            scope.get<GetUserLoginStatus>(),
            scope.get<GetProfileScheduleVisits>(),
            scope.get<CancelVisitUseCase>(),
            scope.get<BookingLinks>(),
            scope.get<BuildUriWithNonce>(),
            scope.get<GetAppointmentsWithMetrics>(),
            scope.get<GetSelectedUserBusinessLink>(),
        )
}
