/*
 * Registers the navigation feature's bindings with a Koin module. Each type bound with single is
 * built once, then reused for every later lookup in the same Koin container. Each screen model and
 * the bottom navigation state are bound with factory, so they are built anew on every request. The
 * class is itself a function from Module to Unit, so it can be passed where a module's declaration
 * block is expected. Its invoke only forwards to the method that makes the bindings.
 */
package com.weldaza.fma.core.di

import app.pos.checkout.CheckoutPresenter
import app.pos.checkout.SubscriberClientRequirements
import app.pos.checkout.SubscriberLocationSource
import com.weldaza.fma.core.data.cache.FavoriteWapLocationDao
import com.weldaza.fma.feature.navigation.BottomNavigationState
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationSelection
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationsPage
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocationInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetTooltipStatus
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import i3.GetNavigationState
import app.favorites.FavoriteRepository
import org.koin.core.module.Module
import kotlin.jvm.functions.Function1

/**
 * Implementing Function1<Module, Unit> gives the class the same JVM shape as a Module.() -> Unit
 * lambda, so it can be used where such a lambda is expected.
 */
internal class NavigationModuleNavigationModuleClosure : Function1<Module, Unit> {

    // Domain and data dependencies are singletons; view models and UI state are factories.
    fun declareNavigationBeans(module: Module) {
        // Each definition object is the function Koin calls to build the bean. Koin resolves a
        // bean's own dependencies only when that bean is first requested, so these registrations
        // can stay in any order within the module.
        module.single<SubscriberLocationSource>(definition = SubscriberLocationSourceDefinition.INSTANCE)

        module.single<CheckoutPresenter>(definition = CheckoutPresenterDefinition.INSTANCE)

        module.single<SubscriberClientRequirements>(definition = SubscriberClientRequirementsDefinition.INSTANCE)

        module.single<GetSubscriberClientHasRequiredInfo>(
            definition = GetSubscriberClientHasRequiredInfoDefinition.INSTANCE
        )

        module.single<GetSubscriberLocationInfo>(definition = GetSubscriberLocationInfoDefinition.INSTANCE)

        // Because the DAO and the repository are singletons, every lookup of them from one
        // container returns the same shared instance.
        module.single<FavoriteWapLocationDao>(definition = FavoriteWapLocationDaoDefinition.INSTANCE)

        module.single<FavoriteRepository>(definition = FavoriteRepositoryDefinition.INSTANCE)

        module.single<UpdateLocationFavoriteStatus>(definition = UpdateLocationFavoriteStatusDefinition.INSTANCE)

        module.single<GetLocationsPage>(definition = GetLocationsPageDefinition.INSTANCE)

        module.single<GetLocationMode>(definition = GetLocationModeDefinition.INSTANCE)

        module.single<GetTooltipStatus>(definition = GetTooltipStatusDefinition.INSTANCE)

        module.single<GetLocationSelection>(definition = GetLocationSelectionDefinition.INSTANCE)

        module.single<GetMasterLocationId>(definition = GetMasterLocationIdDefinition.INSTANCE)

        module.single<GetNavigationState>(definition = GetNavigationStateDefinition.INSTANCE)

        module.single<GetMoreTabItems>(definition = GetMoreTabItemsDefinition.INSTANCE)

        module.single<GetMoreUserState>(definition = GetMoreUserStateDefinition.INSTANCE)

        module.single<GetQuickPickerLocations>(definition = GetQuickPickerLocationsDefinition.INSTANCE)

        module.single<GetSelectedSubscriberClientState>(
            definition = GetSelectedSubscriberClientStateDefinition.INSTANCE
        )

        module.single<SelectGym>(definition = SelectGymDefinition.INSTANCE)

        // From here on factory is used, so Koin builds a new view model on every get or inject and
        // keeps no instance of it between requests.
        module.factory<QuickPickerViewModel>(definition = QuickPickerViewModelDefinition.INSTANCE)

        module.factory<LocationPickerViewModel>(definition = LocationPickerViewModelDefinition.INSTANCE)

        module.factory<MoreViewModel>(definition = MoreViewModelDefinition.INSTANCE)

        module.factory<BottomNavigationViewModel>(definition = BottomNavigationViewModelDefinition.INSTANCE)

        // BottomNavigationState is a factory too, so each requester receives its own state object
        // rather than a shared one.
        module.factory<BottomNavigationState>(definition = BottomNavigationStateDefinition.INSTANCE)
    }

    /**
     * p1 is the module being declared. Calling invoke on several modules registers the same set of
     * bindings in each.
     */
    override fun invoke(p1: Module) {
        declareNavigationBeans(p1)
    }

    companion object {
        /**
         * The class holds no fields, so one shared instance is enough wherever the declaration
         * block is needed.
         */
        internal val INSTANCE = NavigationModuleNavigationModuleClosure()
    }
}
