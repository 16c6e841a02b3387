package pos

import actions.PosAction
import app.ui.adapters.CatalogList
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

/** A row of the point of sale's list: the autopays' header, the divider before the other pricing options, or an entry. */
sealed class POSServiceListItem {
    object Header : POSServiceListItem()

    object Divider : POSServiceListItem()

    class Catalog(val catalogEntry: CatalogItemOrPackageContainer) : POSServiceListItem(), CatalogList.ActionItem<PosAction> {
        override val action: PosAction get() = PosAction.ItemSelected(catalogEntry)
    }
}
