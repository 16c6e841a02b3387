/*
 * Loads the selected gym's promo groups once, when the view model is created, and exposes the
 * groups, the selected group's title and the pager index as Compose state. The init coroutine
 * loads gym info and then fetches promos for each group in turn. It publishes the list and
 * re-applies any group id that was stored before loading finished. setSelectedGroupId stores an id
 * and then calls selectGroup, which changes state only for a group that is already in the loaded
 * list.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync.GroupIdParam
import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import kotlinx.coroutines.launch

class PromosPagerViewModel(
    private val getPromos: GetPromos,
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : ViewModel() {

    val titleState: MutableState<String> = mutableStateOf("")
    val groupsState: MutableState<List<PromoGroup>> = mutableStateOf(emptyList())
    val selectedIndexState: MutableState<Int> = mutableStateOf(0)

    /**
     * Kept so that a selection requested before the groups arrive can be applied once init
     * publishes them.
     */
    private var selectedGroupId: Long? = null

    init {
        viewModelScope.launch {
            val groups = mutableListOf<PromoGroup>()

            val gymInfo = getSelectedGymInfo.loadGymInfo()

            gymInfo.promos.forEach { entity ->
                val id = entity.id
                val groupName = entity.name
                // Fetches run one after another; if any of them throws, the coroutine ends and
                // groupsState is never set.
                val groupPromos = getPromos.invoke(GroupIdParam(entity.id.toString()))
                groups += PromoGroup(
                    groupId = id,
                    groupName = groupName,
                    promos = groupPromos
                )
            }

            groupsState.value = groups

            selectedGroupId?.let { groupId ->
                selectGroup(groupId)
            }
        }
    }

    fun selectGroup(groupId: Long) {
        when {
            groupsState.value.isEmpty() -> return
            else -> {
                val selectedGroup = groupsState.value.firstOrNull { it.groupId == groupId }
                if (selectedGroup != null) {
                    titleState.value = selectedGroup.groupName
                    val index = groupsState.value.indexOf(selectedGroup)
                    when {
                        // The title changes even with no stored id. The index moves only when
                        // groupId equals the stored id and differs from the current index; for
                        // example, stored id 7 at position 2 with index 0 sets the index to 2.
                        selectedGroupId == null -> return
                        groupId == selectedGroupId && selectedIndexState.value != index -> selectedIndexState.value =
                            index

                    }
                }
            }
        }
    }

    fun setSelectedGroupId(groupId: Long) {
        selectedGroupId = groupId
        selectGroup(groupId = groupId)
    }
}
