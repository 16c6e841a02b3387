/*
 * Turns a tapped catalog container into a single selection event after checking what the
 * subscriber still has to provide. Each tap launches a coroutine that fetches the required-info
 * flags, picks the first matching case and posts it to itemSelectedEvent. reselectLastItem sends
 * the container of the last posted selection back through the same path.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import requiredinfo.RequiredInfoParam as SubscriberCheckRequest
import pos.CatalogItemSelection
import kotlinx.coroutines.launch

class PosServicesViewModel(
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
) : ViewModel() {

	val itemSelectedEvent = SingleLiveEvent<CatalogItemSelection>()

	fun itemSelected(
        item: CatalogItemOrPackageContainer,
    ) {
		viewModelScope.launch {
		    val info = getSubscriberClientHasRequiredInfo(SubscriberCheckRequest())

		    val catalogItem = item.item
			val catalogPackage = item.`package`


			// Flags are checked before content, in the order isBillingRequired, isProfileRequired,
			// isCardRequired. For example, when both profile and card are required, the result is
			// ProfileRequired. With no flag set, an item beats a package, and a container with
			// neither becomes ContainerSelected.
			val selection: CatalogItemSelection = when {
                info.isBillingRequired -> {
                    CatalogItemSelection.SubscriberInfoRequired(
                        item = item,
                        subscriberId = info.subscriberId
                    )
                }
                info.isProfileRequired -> {
                    CatalogItemSelection.ProfileRequired(
                        item = item
                    )
                }
                info.isCardRequired -> {
                    CatalogItemSelection.BillingRequired(item)
                }
                catalogItem != null -> CatalogItemSelection.ItemSelected(catalogItem)
                catalogPackage != null -> {
                    if(catalogPackage.isContract) {
                        CatalogItemSelection.ContractPackage(catalogPackage)
                    } else {
                        CatalogItemSelection.PackageSelected(catalogPackage)
                    }
                }
                else -> CatalogItemSelection.ContainerSelected(item)
            }

			itemSelectedEvent.postValue(selection)
		}
	}

	/**
	 * Runs the selection again for the container of the last selected item, if there is one.
	 */
	fun reselectLastItem() {
		// Does nothing if no selection has been posted yet or it has no container.
		itemSelectedEvent.value?.container?.let { itemSelected(it) }
	}
}
