/*
 * Adapts CategoriesFragment.openCategory into a two-argument function, so each category click,
 * with its autopay label, opens that category.
 */
package com.weldaza.fma.feature.buy

import app.model.CategoryFilter
import com.weldaza.fma.core.data.remote.model.AutopaysLabel

class CategorySelectionHandler(private val fragment: CategoriesFragment) : (CategoryFilter, AutopaysLabel) -> Unit {
    override fun invoke(categoryItem: CategoryFilter, autopayLabel: AutopaysLabel) {
        fragment.openCategory(categoryItem, autopayLabel)
    }
}
