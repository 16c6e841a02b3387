/*
 * Builds StoreOrUploadPendingLiabilityWaiverSignature from the pending-update repository, three id
 * lookups (the selected identity user, the selected location's subscriber and the selected
 * subscriber client), the signature upload interactor and a directory.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.domain.interactor.UploadSubscriberClientLiabilityWaiverSignature
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x105 : (Scope, ParametersHolder) -> StoreOrUploadPendingLiabilityWaiverSignature {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoreOrUploadPendingLiabilityWaiverSignature =
        StoreOrUploadPendingLiabilityWaiverSignature(
            scope.get<SubscriberClientProfilePendingUpdateRepository>(),
            scope.get<GetSelectedIdentityUserId>(),
            scope.get<GetSelectedLocationSubscriberId>(),
            scope.get<GetSelectedSubscriberClientId>(),
            scope.get<UploadSubscriberClientLiabilityWaiverSignature>(),
            scope.androidContext().filesDir,
        )
}
