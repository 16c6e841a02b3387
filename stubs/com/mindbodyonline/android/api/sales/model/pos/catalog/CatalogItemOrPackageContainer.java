// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.catalog (not available here).
package com.mindbodyonline.android.api.sales.model.pos.catalog;

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;

/** An entry of a catalog feed: an item or a package. */
public class CatalogItemOrPackageContainer {
    private final CatalogItem item;
    @com.google.gson.annotations.SerializedName("package")
    private final CatalogPackage _package;

    public CatalogItemOrPackageContainer(CatalogItem item, CatalogPackage catalogPackage) {
        this.item = item;
        this._package = catalogPackage;
    }

    public CatalogItem getItem() {
        return item;
    }

    public CatalogPackage getPackage() {
        return _package;
    }
}
