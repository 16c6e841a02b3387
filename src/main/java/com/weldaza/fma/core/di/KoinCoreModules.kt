/*
 * Declares the app-wide Koin singletons. coreModule holds gym and owner id storage, location
 * interactors, dispatchers and connectivity. networkingCoreModule wires JSON, base URLs, token
 * stores, three OkHttp clients, Retrofit services, repositories and the two Room databases with
 * their DAOs. Definitions are lazy: single builds its value on first lookup and keeps it, and
 * factory builds a new one each time, so order in a module does not matter as long as every
 * dependency is registered before the first get. A qualified definition is found only when the
 * caller passes the same qualifier.
 */
package com.weldaza.fma.core.di

import android.content.Context
import androidx.room.Room
import app.favorites.ConnectProfileCache
import app.favorites.ConnectRepository
import app.favorites.ConnectivityMonitor
import app.favorites.FamilyAccountRepository
import app.favorites.GroupPackageRepository
import app.favorites.GymMemberRepository
import app.favorites.IdentityInfoRepository
import app.favorites.ReviewRepository
import app.favorites.SessionRepository
import app.favorites.SiteRepository
import app.favorites.SiteSettingsRepository
import app.favorites.StaffRepository
import app.favorites.SubscriberInfoRepository
import app.favorites.VerificationRepository
import api.RemoteService
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import com.mindbodyonline.android.api.identity.UserGatewayApi
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.connect.utils.Endpoint
import com.weldaza.fma.core.data.AbuseReportRepositoryImpl
import com.weldaza.fma.core.data.ConnectUserProfileRepositoryImpl
import com.weldaza.fma.core.data.ConnectUserProfileStoreImpl
import com.weldaza.fma.core.data.ConnectivityMonitorImpl
import com.weldaza.fma.core.data.HomeModuleRepositoryImpl
import com.weldaza.fma.core.data.PointOfSaleRepositoryImpl
import com.weldaza.fma.core.data.RelatedUserIdentityInfoRepositoryImpl
import com.weldaza.fma.core.data.SiteSettingsRepositoryImpl
import com.weldaza.fma.core.data.StaffRepositoryImpl
import com.weldaza.fma.core.data.SubscriberInfoRepositoryImpl
import com.weldaza.fma.core.data.SubscriberProfileConfigurationRepositoryImpl
import com.weldaza.fma.core.data.UserBusinessLinkRepositoryImpl
import com.weldaza.fma.core.data.UserGatewayRepositoryImpl
import com.weldaza.fma.core.data.UserLogoutReportingServiceImpl
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.HomeModuleCache
import com.weldaza.fma.core.data.cache.InMemorySiteCache
import com.weldaza.fma.core.data.cache.PersistentBmaDatabase
import com.weldaza.fma.core.data.cache.SiteCache
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import com.weldaza.fma.core.data.remote.service.AppointmentCancellationImpl
import com.weldaza.fma.core.data.remote.service.UserSitesServiceImpl
import com.weldaza.fma.core.domain.interactor.AppVersionCode
import com.weldaza.fma.core.domain.interactor.AppVersionName
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.core.functional.CoalescenceOwnerImpl
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteForSubscriber
import dataservice.MbDataService
import dataservice.ProfileApi
import location.MbLocationService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import androidx.preference.PreferenceManager
import com.weldaza.fma.util.AnonymousIdProvider
import com.weldaza.fma.util.UuidProvider
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import remote.service.AppointmentService
import remote.service.EndpointProvider
import remote.service.RemoteUserService
import remote.service.SiteDataService
import retrofit2.Retrofit

// coreModule() and networkingCoreModule() live apart from getKoinModules() (KoinModules.kt), which names every feature's module

fun coreModule(): Module = module {
    // Each definition object here becomes a singleton of the type its invoke returns, resolved by
    // that type alone.
    single(definition = KoinModulesCoreModuleClosure1x3)
    single(definition = KoinModulesCoreModuleClosure1x10)
    single(definition = KoinModulesCoreModuleClosure1x11)
    single(definition = KoinModulesCoreModuleClosure1x13)
    single(definition = KoinModulesCoreModuleClosure1x17)
    // Both storages are qualified, so they are reached only through get(gymIdStorageKey) or
    // get(ownerIdStorageKey), as GetSelectedGymId below and OwnerIdUpdater in the splash module
    // do.
    single(gymIdStorageKey, definition = KoinModulesCoreModuleClosure1x18)
    single(ownerIdStorageKey, definition = KoinModulesCoreModuleClosure1x19)
    single(definition = KoinModulesCoreModuleClosure1x28)
    single(definition = KoinModulesCoreModuleClosure1x29)
    single(definition = KoinModulesCoreModuleClosure1x30)
    single(definition = KoinModulesCoreModuleClosure1x31)
    single(definition = KoinModulesCoreModuleClosure1x33)
    single(definition = KoinModulesCoreModuleClosure1x35)
    // Named arguments bind each constructor parameter explicitly; GetSelectedGymInfo composes the
    // GetSelectedGymId and GetGymInfo singletons, so it receives the same instances as any other
    // consumer.
    single { GetGymInfo(repository = get()) }
    single { GetSelectedGymId(gymIdStorage = get(gymIdStorageKey)) }
    single { GetSelectedGymInfo(getSelectedGymId = get(), getGymInfo = get()) }
    single { GetSelectedLocationSubscriberId(getSelectedLocation = get()) }
    single { GetSiteForSubscriber(repository = get(), getOwnerId = get()) }
    // Tooltip flags live in their own private preferences file, qualified with
    // tooltipsPreferencesKey so this SharedPreferences is not taken for any other.
    single(tooltipsPreferencesKey) { androidContext().getSharedPreferences("brandedapp.preferences.tooltips", Context.MODE_PRIVATE) }
    single { DispatcherProvider() }
    // Registered under the CoalescenceOwner interface, so consumers must request the interface
    // rather than CoalescenceOwnerImpl.
    single<CoalescenceOwner> { CoalescenceOwnerImpl() }
    single { AppVersionName() }
    single { AppVersionCode() }
    // androidContext() is the context given to Koin at start-up; these definitions fail if Koin
    // was started without one.
    single<ConnectivityMonitor> { ConnectivityMonitorImpl(androidContext()) }
    single<AnonymousIdProvider> { UuidProvider(PreferenceManager.getDefaultSharedPreferences(androidContext())) }
}

fun networkingCoreModule(): Module = module {
    // JsonParserDefinition takes this Gson singleton and RetrofitBuilderDefinition wraps it in its
    // converter, so all JSON handling here shares one Gson.
    single(definition = GsonDefinition)
    single(definition = JsonParserDefinition)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x4)
    // factory, not single: every caller sets its own baseUrl and client on the builder, and a
    // shared builder would carry one service's settings into the next build.
    factory(definition = RetrofitBuilderDefinition)
    // Qualified with baseOkHttpClientKey; as a factory, two clients built from it do not share
    // interceptor lists.
    factory(baseOkHttpClientKey, definition = BaseOkHttpClientBuilderDefinition)
    // Each base URL is a singleton under its own qualifier, computed once on first lookup: the
    // studio.server system property with trailing slashes trimmed, then one slash and the path, so
    // a server value S/ gives S/gateway/. toHttpUrl throws if the result is not an http or https
    // URL, as when the property is unset and only /gateway/ remains.
    single(gatewayKey, definition = ApiUrlDefinition("gateway/"))
    single(userGatewayKey, definition = ApiUrlDefinition("user-gateway/"))
    single(identityKey, definition = ApiUrlDefinition("identity/"))
    single(connectApiKey, definition = ApiUrlDefinition("connect/"))
    single(restApiKey, definition = ApiUrlDefinition("rest/"))
    single(wapApiKey, definition = ApiUrlDefinition("wap/"))
    single(fitmetrixApiKey, definition = ApiUrlDefinition("fitmetrix/"))
    // The implementation is written with its full package because its simple name matches the
    // imported remote.service.EndpointProvider interface it is registered as.
    single<EndpointProvider> { com.weldaza.fma.core.data.remote.service.EndpointProvider() }
    // Endpoint is read from the provider once and cached; the client configuration below calls
    // getEndpoint again rather than reusing this singleton.
    single<Endpoint> { get<EndpointProvider>().getEndpoint() }
    single { provideClientConfiguration(get<EndpointProvider>().getEndpoint()) }
    // User and anonymous tokens are kept in separate named stores, each qualified and also
    // registered as AuthorizationParams through bind.
    single(userStorageKey) { provideTokenStorage(androidContext(), get(), "bma.user.storage") } bind AuthorizationParams::class
    single(anonymousStorageKey) { provideTokenStorage(androidContext(), get(), "bma.anonymous.storage") } bind AuthorizationParams::class
    single(anonymousTokenStorageKey, definition = KoinModulesNetworkingCoreModuleClosure1x23)
    single(authenticatedTokenParamKey, definition = KoinModulesNetworkingCoreModuleClosure1x24)
    // The anonymous token parameter is tied explicitly to the anonymous store; its other two
    // dependencies resolve by type.
    single(anonymousTokenParamKey) { provideAnonymousTokenParam(get(), get(), get(anonymousStorageKey)) }
    single(definition = KoinModulesNetworkingCoreModuleClosure1x25)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x26)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x27)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x28)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x29)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x30)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x31)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x32)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x33)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x34)
    // The three OkHttp clients differ only by qualifier, and callers pick one, as gatewayApi and
    // the performance-metrics service do with okHttpAuthenticatedClientKey.
    single(okHttpNoTokenClientKey, definition = KoinModulesNetworkingCoreModuleClosure1x35)
    single(okHttpAnonymousClientKey, definition = KoinModulesNetworkingCoreModuleClosure1x36)
    single(okHttpAuthenticatedClientKey, definition = KoinModulesNetworkingCoreModuleClosure1x37)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x38)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x39)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x40)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x41)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x42)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x43)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x44)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x45)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x46)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x47)
    // Each gateway API gets its own base URL qualifier but the same Retrofit builder factory and
    // authenticated client.
    single { gatewayApi<UserGatewayApi>(userGatewayKey) }
    single { gatewayApi<LegacyGatewayApi>(gatewayKey) }
    // Repositories are bound to their app.favorites interfaces, so a lookup by the Impl class does
    // not match them.
    single<SessionRepository> { UserLogoutReportingServiceImpl(get()) }
    single<VerificationRepository> { UserGatewayRepositoryImpl(get(), get()) }
    single<SiteSettingsRepository> { SiteSettingsRepositoryImpl(get(), get()) }
    single<ConnectProfileCache> { ConnectUserProfileStoreImpl() }
    single<ConnectRepository> { ConnectUserProfileRepositoryImpl(get(), get(), get(), get(connectApiKey)) }
    // ProfileApi shares MbDataService's request queue and is pinned to the user token store, not
    // the anonymous one.
    single { ProfileApi(get<MbDataService>().requestQueue, get(connectApiKey), get<TokenCacheService>(userStorageKey)) }
    single<RemoteUserService> { UserSitesServiceImpl(get()) }
    single<AppointmentService> { AppointmentCancellationImpl(get()) }
    // RemoteService and MbLocationService share the same request queue and the rest base URL.
    single { RemoteService(get<MbDataService>().requestQueue, get(restApiKey)) }
    single<SiteDataService> { remote.service.SiteReferenceRepository(get()) }
    single<SiteCache> { InMemorySiteCache() }
    single<SiteRepository> { SubscriberProfileConfigurationRepositoryImpl(get(), get()) }
    single { MbLocationService(get<MbDataService>().requestQueue, get(restApiKey)) }
    single { HomeModuleCache() }
    single { SubscriberInfoCache() }
    single<GymMemberRepository> { HomeModuleRepositoryImpl(get(), get()) }
    single<SubscriberInfoRepository> { SubscriberInfoRepositoryImpl(get(), get()) }
    single<StaffRepository> { StaffRepositoryImpl(get(), get()) }
    single<GroupPackageRepository> { PointOfSaleRepositoryImpl(get(), get()) }
    // Unlike the other repositories here, this one also takes the application context as a third
    // argument.
    single<ReviewRepository> { AbuseReportRepositoryImpl(get(), get(), androidContext()) }
    single<IdentityInfoRepository> { RelatedUserIdentityInfoRepositoryImpl(get(), get()) }
    single<FamilyAccountRepository> { UserBusinessLinkRepositoryImpl(get(), get()) }
    // The cache database bma.db uses destructive fallback: on a schema version change with no
    // matching migration, Room drops and recreates its tables instead of failing, so its contents
    // are lost on such an upgrade.
    single { Room.databaseBuilder(androidContext(), BmaDatabase::class.java, "bma.db").fallbackToDestructiveMigration(true).build() }
    // bma_persistent.db has no destructive fallback, so a schema version change without a
    // migration makes Room fail on open rather than wipe it.
    single { Room.databaseBuilder(androidContext(), PersistentBmaDatabase::class.java, "bma_persistent.db").build() }
    // Each DAO is a singleton taken from the one database instance above, so consumers can request
    // the DAO type directly.
    single { get<PersistentBmaDatabase>().dao() }
    single { get<BmaDatabase>().userDao() }
    single { get<BmaDatabase>().userSiteDao() }
    single { get<BmaDatabase>().passesDao() }
    single { get<BmaDatabase>().paymentMethodDao() }
    single { get<BmaDatabase>().relatedUserDao() }
    single { get<BmaDatabase>().subscriberProfileDao() }
    single { get<BmaDatabase>().wapLocationDao() }
    single { get<BmaDatabase>().wapGlobalSettingsDao() }
    single { get<BmaDatabase>().serviceCategoryDao() }
    single { get<BmaDatabase>().countryDao() }
    single { get<BmaDatabase>().siteSettingsDao() }
    single { get<BmaDatabase>().subscriberTabDao() }
    single { get<BmaDatabase>().provinceDao() }
    single { get<BmaDatabase>().purchaseHistoryDao() }
    single { get<BmaDatabase>().staffDao() }
    single { get<BmaDatabase>().wapLocationInfoDao() }
    single { get<BmaDatabase>().genderOptionDao() }
    single { get<BmaDatabase>().liabilityWaiverAgreementStateDao() }
    single { get<BmaDatabase>().userBusinessLinkDao() }
    single { get<BmaDatabase>().clientCreditCardDao() }
    single { get<BmaDatabase>().clientAssignableIdDao() }
    single { get<BmaDatabase>().promoDao() }
}

/** A maker's gateway API over the authenticated client, at the base URL named [urlKey]. */
private inline fun <reified T> Scope.gatewayApi(urlKey: org.koin.core.qualifier.Qualifier): T =
    get<Retrofit.Builder>().baseUrl(get<HttpUrl>(urlKey)).client(get<OkHttpClient>(okHttpAuthenticatedClientKey)).build().create(T::class.java)
