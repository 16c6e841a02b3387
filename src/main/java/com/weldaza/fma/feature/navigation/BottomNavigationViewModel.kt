/*
 * Builds the bottom navigation bar's item lists from location and gym settings. Starting from
 * Start and Schedule, the init block adds Home, Third and Secondary at fixed positions depending
 * on flags in the location result. It then splits the ordered list into bar items and overflow
 * items. The private items list is never cleared, so each add helper checks for its item first and
 * repeated emissions cannot duplicate entries.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.asComposeResultFlow
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import app.model.SiteScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BottomNavigationViewModel(
    val getWapGlobalSettings: GetLocationInteractor,
    val getGymSettings: GetGymSettings
) : ViewModel() {

    /**
     * Null until partitionItems first runs; after that it holds up to four items plus More.
     */
    private val mutablePrimaryItems = MutableStateFlow<List<BottomNavigationItem>?>(null)
    val primaryItems: StateFlow<List<BottomNavigationItem>?> = mutablePrimaryItems.asStateFlow()

    private val mutableOverflowItems = MutableStateFlow<List<BottomNavigationItem>?>(null)
    val overflowItems: StateFlow<List<BottomNavigationItem>?> = mutableOverflowItems.asStateFlow()

    /**
     * Ordered working list that the add helpers insert into by index. The indices assume Start and
     * Schedule are already present, so addInitialItems must run first.
     */
    private val items = arrayListOf<BottomNavigationItem>()

    init {
        addInitialItems()
        viewModelScope.launch {
            getWapGlobalSettings().asComposeResultFlow().collect {
                when (it) {
                    is Result2.Success -> {
                        // Home goes to index 0, and no later insert uses index 0, so Home stays
                        // first.
                        if (!it.value.hideHomeScreen) {
                            addHomeItem()
                        }

                        // On a first pass this gives [Home, Start, Third, Schedule] with Home, or
                        // [Start, Third, Schedule] without it.
                        if (it.value.siteScope != SiteScope.AllSites) {
                            addThirdItem()
                        }
                    }
                    else -> {}
                }
                // partitionItems runs on every gym settings emission, failed ones included. Until
                // this flow emits, both published lists stay null.
                getGymSettings().asComposeResultFlow().collect { settings ->
                    when (settings) {
                        is Result2.Success -> {
                            // The metrics flag is read from the location result held in it, not
                            // from the gym settings. A failed location result counts as disabled.
                            if ((it as? Result2.Success)?.value?.enableMetrics == true) {
                                addSecondaryItem()
                            }
                        }
                        else -> {}
                    }
                    partitionItems()
                }
            }
        }
    }

    /**
     * With both Home and Third, Secondary is appended: [Home, Start, Third, Schedule, Secondary].
     * Otherwise it goes to index 1, e.g. [Home, Secondary, Start, Schedule] or [Start, Secondary,
     * Third, Schedule].
     */
    private fun addSecondaryItem() {
        if (items.contains(BottomNavigationItem.Home) && items.contains(BottomNavigationItem.Third)) {
            if (!(items.contains(BottomNavigationItem.Secondary))) {
                items.add(BottomNavigationItem.Secondary)
            }
        } else {
            if (!(items.contains(BottomNavigationItem.Secondary))) {
                items.add(1, BottomNavigationItem.Secondary)
            }
        }
    }

    private fun addHomeItem() {
        if (!(items.contains(BottomNavigationItem.Home))) {
            items.add(0, BottomNavigationItem.Home)
        }
    }

    private fun addInitialItems() {
        items.add(BottomNavigationItem.Start)
        items.add(BottomNavigationItem.Schedule)
    }

    /**
     * Places Third right after Start on a first pass: index 2 when Home holds index 0, else index
     * 1.
     */
    private fun addThirdItem() {
        if (items.contains(BottomNavigationItem.Home)) {
            if (!(items.contains(BottomNavigationItem.Third))) {
                items.add(2, BottomNavigationItem.Third)
            }
        } else {
            if (!(items.contains(BottomNavigationItem.Third))) {
                items.add(1, BottomNavigationItem.Third)
            }
        }
    }

    // The first items fill the bar, the rest go to the overflow list; "More" is always appended.
    private fun partitionItems() {
        val primaryItems = arrayListOf<BottomNavigationItem>()
        val overflowItems = arrayListOf<BottomNavigationItem>()
        items.forEach {
            // With all five items, the bar gets Home, Start, Third and Schedule, and Secondary
            // alone goes to overflow. With four or fewer items, overflow is empty.
            if (primaryItems.size < PRIMARY_ITEMS_SIZE) {
                primaryItems.add(it)
            } else {
                overflowItems.add(it)
            }
        }

        primaryItems.add(BottomNavigationItem.More)
        mutablePrimaryItems.value = primaryItems
        mutableOverflowItems.value = overflowItems
    }

    companion object {
        private const val PRIMARY_ITEMS_SIZE = 4
    }
}
