/*
 * Feeds the More tab through LiveData built from flows. A refresh counter restarts the menu and
 * user loads. The overflow tabs that the screen reports decide whether Buy leads the menu. Load
 * failures become an empty list or CachedResult.Empty rather than errors.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import menu.model.CachedResult
import menu.model.MenuEntry

/** The More tab: its entries (the bar's overflow tabs first), the signed-in user, and whether another location can be picked. */
@OptIn(ExperimentalCoroutinesApi::class)
class MoreViewModel(
    private val getMoreTabItems: GetMoreTabItems,
    private val getMoreUserState: GetMoreUserState,
    private val logoutUser: LogoutUser,
    private val getLocationMode: GetLocationMode,
) : ViewModel() {
    /**
     * Only its changes matter. A StateFlow skips equal values, so refresh increments it, and the
     * initial 0 gives the first load.
     */
    private val refreshes = MutableStateFlow(0)
    private val overflowItems = MutableStateFlow<List<BottomNavigationItem>>(emptyList())

    // the Buy tab is the one tab the More tab lists when the bar has no room for it
    val menuItems: LiveData<List<MenuEntry>> = refreshes
        .flatMapLatest { getMoreTabItems().catch { emit(emptyList()) } }
        .combine(overflowItems) { items, overflow -> (if (overflow.isEmpty()) emptyList() else listOf(MenuEntry.Buy)) + items }
        .asLiveData()

    /**
     * mapLatest drops a user fetch that is still running when a refresh comes. Any failure yields
     * CachedResult.Empty.
     */
    val subscription: LiveData<CachedResult> = refreshes
        .mapLatest { runCatching { getMoreUserState() }.getOrDefault(CachedResult.Empty) }
        .asLiveData()

    /**
     * True for zero or several locations; false only for exactly one.
     */
    val locationSelectorVisible: LiveData<Boolean> = getLocationMode().map { !it.isSingleLocation }.asLiveData()

    fun setOverflowItems(items: List<BottomNavigationItem>) {
        overflowItems.value = items
    }

    fun refresh() {
        refreshes.value++
    }

    /**
     * onSignedOut runs only after logoutUser returns, and not at all if the view model's scope is
     * cancelled first.
     */
    fun signOut(onSignedOut: () -> Unit) {
        viewModelScope.launch {
            logoutUser(null)
            onSignedOut()
        }
    }
}
