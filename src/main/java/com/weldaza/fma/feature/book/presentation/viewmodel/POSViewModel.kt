package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.GymSettings2
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetEnrollmentSchedule
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.model.ClassSchedule
import kotlinx.coroutines.launch
import pos.POSServiceListItem

/** The point of sale's list: the selected location's settings and the rows its catalog entries make. */
class POSViewModel(
    private val getGymSettings: GetGymSettings,
    private val getEnrollmentSchedule: GetEnrollmentSchedule,
) : ViewModel() {

    /** Pricing of on-demand video the studio does not sell in the app. */
    class VODBlocked : Exception()

    /** Pricing of livestreams the studio does not sell in the app. */
    class LivestreamBlocked : Exception()

    @JvmField
    var gymSettings: GymSettings2? = null

    fun loadGymSettings(onLoaded: () -> Unit) {
        viewModelScope.launch {
            gymSettings = getGymSettings.asSuspending()
            onLoaded()
        }
    }

    /**
     * The rows of [items]: the autopays (contract packages) under their header and the other pricing options after
     * the divider, the autopays first or last as the settings say.
     */
    @Throws(VODBlocked::class, LivestreamBlocked::class)
    fun mapCatalogItems(items: List<CatalogItemOrPackageContainer>): List<POSServiceListItem> {
        val (autopays, others) = items.partition { it.`package`?.isContract == true }
        val autopayRows = if (autopays.isEmpty()) emptyList() else listOf(POSServiceListItem.Header) + autopays.map(POSServiceListItem::Catalog)
        val otherRows = if (others.isEmpty()) emptyList() else
            (if (autopays.isEmpty()) emptyList() else listOf(POSServiceListItem.Divider)) + others.map(POSServiceListItem::Catalog)
        return if (gymSettings?.autopayFirst != false) autopayRows + otherRows else otherRows + autopayRows
    }

    /** The sessions of the enrollment [schedule]; [onError] hears the failure's message. */
    fun getEnrollmentSchedules(schedule: ClassSchedule, onLoaded: (List<EnrollmentSchedule>) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            runCatching { getEnrollmentSchedule(schedule.id.toString()) }
                .onSuccess(onLoaded).onFailure { onError(it.message.orEmpty()) }
        }
    }
}
