/*
 * Koin module for family accounts: the identity, user-id and business-link interactors plus
 * BookAppointment are singletons resolved by constructor type, and UserViewModel receives eight of
 * them.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.*
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun familyAccountsModule() = module {
    single { GetCurrentIdentityInfo(get()) }
    single { GetCurrentUserId(get()) }
    single { GetSelectedIdentityUserId(get(), get()) }
    single { GetHasConsumerIdentity(get(), get()) }
    single { GetRelatedUserIdentityInfo(get(), get(), get()) }
    single { HasRelatedUsers(get()) }
    single { SetRelatedUserId(get()) }
    single { SetSelectedConnectUserProfile(get(), get()) }
    single { GetSelectedConnectUserId(get()) }
    single { GetUserBusinessLink(get(), get()) }
    single { GetSelectedUserBusinessLink(get(), get()) }
    single { GetPrimaryUserBusinessLink(get(), get()) }
    single { GetSelectedSubscriberClientId(get()) }
    single { BookAppointment(get(), get(), get()) }
    // viewModel gives each view-model owner its own instance, while the singletons passed into it
    // are the same instances every other consumer gets.
    viewModel { UserViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
