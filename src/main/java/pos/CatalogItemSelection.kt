package pos

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

/** What a tap on a catalog entry leads to: what to buy, or what the client has to give first ([container] is the entry, selected again once a card is added). */
sealed class CatalogItemSelection(val container: CatalogItemOrPackageContainer? = null) {
    class SubscriberInfoRequired(item: CatalogItemOrPackageContainer, val subscriberId: String) : CatalogItemSelection(item)
    class ProfileRequired(item: CatalogItemOrPackageContainer) : CatalogItemSelection(item)
    class BillingRequired(item: CatalogItemOrPackageContainer) : CatalogItemSelection(item)
    class ItemSelected(val item: CatalogItem) : CatalogItemSelection(CatalogItemOrPackageContainer(item, null))
    class PackageSelected(val catalogPackage: CatalogPackage) : CatalogItemSelection(CatalogItemOrPackageContainer(null, catalogPackage))
    class ContractPackage(val catalogPackage: CatalogPackage) : CatalogItemSelection(CatalogItemOrPackageContainer(null, catalogPackage))
    class ContainerSelected(item: CatalogItemOrPackageContainer) : CatalogItemSelection(item)
}
