/*
 * Starts the user id lookup as soon as the view model is created and runs each purge in its own
 * coroutine inside viewModelScope.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import kotlinx.coroutines.launch
import user.ConnectUserId

/**
 * [ViewModel] for the checkout that loads the selected connect user id and purges cached passes.
 */
class PosCheckoutViewModel(
    private val purgePasses: PurgePasses,
    private val getSelectedConnectUserId: GetSelectedConnectUserId,
) : ViewModel() {

    /**
     * Stays null until the lookup launched in init finishes, so reads made soon after creation can
     * see null.
     */
    var selectedUserId: ConnectUserId? = null
        private set

    init {
        viewModelScope.launch { selectedUserId = getSelectedConnectUserId() }
    }

    fun purgeCachedPasses() {
        // Calls are neither awaited nor merged, and each one launches its own purge.
        viewModelScope.launch { purgePasses() }
    }
}
