package actions

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

/** What the user does in the point of sale's list: choose an entry of the catalog. */
sealed class PosAction {
    class ItemSelected(@JvmField val item: CatalogItemOrPackageContainer) : PosAction()
}
