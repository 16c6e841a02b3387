/*
 * Builds the Koin module for the profile feature, binding repositories, remote services, profile
 * interactors and view models. Singletons are created when first requested and then shared, while
 * view models get one instance per owner. Larger factories live in separate closure objects typed
 * as Koin definitions; the rest are inline lambdas. Each get() resolves a dependency by its
 * expected type, plus a named qualifier where one is given, so bindings are tied together only
 * through types and qualifiers.
 */
package com.weldaza.fma.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.favorites.CheckInRepository
import app.favorites.ClientProfileRepository
import app.favorites.CreditCardRepository
import app.favorites.PassRepository
import com.weldaza.fma.core.data.ClientCreditCardRepositoryImpl
import com.weldaza.fma.core.data.UserPassesRepositoryImpl
import com.weldaza.fma.core.data.remote.service.ClientsServiceImpl
import com.weldaza.fma.core.data.remote.service.GenderOptionServiceImpl
import com.weldaza.fma.core.data.remote.service.UserV3ServiceImpl
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.EditSubscriberClientProfileViewModel
import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.ProfileMetricsViewModel
import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import com.weldaza.fma.feature.profile.data.SubscriberClientProfilePendingUpdateRepositoryImpl
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.domain.interactor.*
import profile.AppSettingsProvider
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import remote.service.ClientLookupService
import remote.service.GenderOptionService
import remote.service.UserPassesService
import retrofit2.Retrofit

/**
 * Returns a new Module on each call; the instances live in the Koin container it is loaded into,
 * so loading two results would declare every binding twice.
 */
fun profileModule() = module {
    // Each closure object is a stateless function matching Koin's (Scope, ParametersHolder) -> T
    // definition type, so single infers the bound type from the object's return type.
    single(definition = ProfileModuleProfileModuleClosure1x1)
    single(definition = ProfileModuleProfileModuleClosure1x3)
    single(definition = ProfileModuleProfileModuleClosure1x4)
    single(definition = ProfileModuleProfileModuleClosure1x25)
    single(definition = ProfileModuleProfileModuleClosure1x26)
    single(definition = ProfileModuleProfileModuleClosure1x27)
    single(definition = ProfileModuleProfileModuleClosure1x28)
    single(definition = ProfileModuleProfileModuleClosure1x29)
    single(definition = ProfileModuleProfileModuleClosure1x30)
    single(definition = ProfileModuleProfileModuleClosure1x32)
    single(definition = ProfileModuleProfileModuleClosure1x33)
    single(definition = ProfileModuleProfileModuleClosure1x34)
    single(definition = ProfileModuleProfileModuleClosure1x36)
    single(definition = ProfileModuleProfileModuleClosure1x37)
    single(definition = ProfileModuleProfileModuleClosure1x38)
    single(definition = ProfileModuleProfileModuleClosure1x39)
    single(definition = ProfileModuleProfileModuleClosure1x41)
    single(definition = ProfileModuleProfileModuleClosure1x58)
    single(definition = ProfileModuleProfileModuleClosure1x59)
    single(definition = ProfileModuleProfileModuleClosure1x60)
    single(definition = ProfileModuleProfileModuleClosure1x61)
    single(definition = ProfileModuleProfileModuleClosure1x62)
    single(definition = ProfileModuleProfileModuleClosure1x63)
    single(definition = ProfileModuleProfileModuleClosure1x64)
    single(definition = ProfileModuleProfileModuleClosure1x65)
    single(definition = ProfileModuleProfileModuleClosure1x66)
    single(definition = ProfileModuleProfileModuleClosure1x67)
    single(definition = ProfileModuleProfileModuleClosure1x68)
    single(definition = ProfileModuleProfileModuleClosure1x69)
    single(definition = ProfileModuleProfileModuleClosure1x70)
    single(definition = ProfileModuleProfileModuleClosure1x71)
    // The explicit type argument binds the result under the interface, so consumers must request
    // ClientProfileRepository or CheckInRepository rather than the implementation classes.
    single<ClientProfileRepository>(definition = ProfileModuleProfileModuleClosure1x100)
    single<CheckInRepository>(definition = ProfileModuleProfileModuleClosure1x101)
    // Two arguments are looked up by named qualifier, which picks one binding among several of the
    // same type; the request queue is read from the AppSettingsProvider singleton when this
    // service is first built.
    single<ClientLookupService> { ClientsServiceImpl(get<AppSettingsProvider>().requestQueue, get(connectApiKey), get<TokenCacheService>(userStorageKey)) }
    // The bare get() calls take their types from the implementation's constructor, while the
    // binding itself is under the interface named in the type argument.
    single<CreditCardRepository> { ClientCreditCardRepositoryImpl(get(), get()) }
    single<UserPassesService> { UserV3ServiceImpl(get()) }
    single<GenderOptionService> {
        // Builds a dedicated Retrofit instance from the shared builder, set to the HttpUrl bound
        // under restApiKey and the OkHttpClient bound under okHttpAnonymousClientKey, then lets
        // Retrofit generate an implementation of the Api interface.
        GenderOptionServiceImpl(get<Retrofit.Builder>().baseUrl(get<HttpUrl>(restApiKey)).client(get<OkHttpClient>(okHttpAnonymousClientKey)).build()
            .create(GenderOptionServiceImpl.Api::class.java))
    }
    single<PassRepository> { UserPassesRepositoryImpl(get(), get()) }
    single(definition = ProfileModuleProfileModuleClosure1x102)
    single(definition = ProfileModuleProfileModuleClosure1x103)
    single(definition = ProfileModuleProfileModuleClosure1x104)
    single(definition = ProfileModuleProfileModuleClosure1x105)
    // viewModel definitions give each ViewModelStoreOwner its own instance, kept across
    // configuration changes, instead of one shared singleton.
    viewModel(definition = ProfileModuleProfileModuleClosure1x106)
    viewModel(definition = ProfileModuleProfileModuleClosure1x107)
    viewModel(definition = ProfileModuleProfileModuleClosure1x108)
    viewModel(definition = ProfileModuleProfileModuleClosure1x109)
    viewModel(definition = ProfileModuleProfileModuleClosure1x110)
    // Interactors declared without a type argument are bound under their own class, so consumers
    // request them by concrete type.
    single { GetIdentityTokenPayload(get()) }
    single { GetPrimaryUserIdentityInfo(get()) }
    single { GetSelectedUserIdentityInfo(get(), get()) }
    single { GetSelectedUserIdentityName(get()) }
    single { GetIdentityLastName(get()) }
    single { GetIdentityPayloadSummary(get()) }
    single { GetUserLoginStatus(get()) }
    single { GetProfileType(get()) }
    single { GetGymSettings(get()) }
    single { GetConnectUserId(get(), get()) }
    single { GetConnectUserProfileUri(get()) }
    single { GetPrimaryConnectUserProfile(get(), get()) }
    single { GetSelectedConnectUserProfile(get(), get(), get()) }
    single { GetSubscriberClientProfile(get(), get(), get(), get()) }
    single { GetSelectedSubscriberClientProfile(get(), get(), get()) }
    single { GetPrimarySubscriberClientProfile(get(), get(), get()) }
    single { GetSubscriberCreditCard(get(), get()) }
    single { GetLiabilityWaiver(get(), get()) }
    single { GetRequiredSubscriberProfileFields(get(), get()) }
    single { GetReferralTypes(get(), get(), get()) }
    single { GetFallbackGenderOption(get()) }
    single { GetAllowCreateSubscriberClientProfileSetting(get(), get()) }
    single { GetSelectedSubscriberClientProfileEditorState(get(), get(), get(), get()) }
    single { GetSubscriberClientProfilePendingUpdate(get()) }
    // All twelve dependencies are resolved on first use; if any lacks a binding, Koin fails when
    // this interactor is first requested, not when the module loads.
    single { GetEditSubscriberClientProfileView(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<SubscriberClientProfilePendingUpdateRepository> {
        // The lambda looks up UpdateSubscriberClientProfile each time it runs and passes its
        // argument to that interactor's invoke operator, so building the repository does not
        // resolve the updater.
        SubscriberClientProfilePendingUpdateRepositoryImpl { get<UpdateSubscriberClientProfile>()(it) }
    }
    // The validator comes from a factory function in Providers; its five inputs are resolved from
    // that function's parameter types.
    single { Providers.provideProfileEditorValidator(get(), get(), get(), get(), get()) }
    single { PendingProfileUpdateActor.Factory(get(), get(), get(), get(), get(), get(), get()) }
    single { SubmitPendingProfileChangeIntention(get()) }
    single { UpdateSubscriberClientProfile(get(), get(), get(), get()) }
    single { UploadSubscriberClientLiabilityWaiverSignature(get()) }
    single { GetVisitsCountState(get(), get()) }
    single { GetUserSiteIds(get(), get()) }
    single { GetUniqueAppSiteIds(get()) }
    single { GetLegacyLocations() }
    single { CancelClass(get(), get()) }
    single { CancelWaitlist(get(), get()) }
    single { CancelAppointment(get(), get(), get()) }
    // A dependency added to the LogoutUser constructor needs another get() at the matching
    // position.
    single { LogoutUser(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Inline view model definitions behave like the closure-based ones above, giving one instance
    // per owner.
    viewModel { EditSubscriberClientProfileViewModel(get(), get(), get(), get()) }
    viewModel { PassesListViewModel(get(), get(), get(), get(), get()) }
    viewModel { ProfileWalletViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { ProfileMetricsViewModel(get(), get(), get()) }
}
