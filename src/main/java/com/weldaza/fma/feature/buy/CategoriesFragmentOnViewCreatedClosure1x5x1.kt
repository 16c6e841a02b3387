package com.weldaza.fma.feature.buy

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.functional.Result2 as Result
import app.databinding.FragmentCategoriesBinding
import app.model.CategoryFilter

/**
 * Sets up the categories list with the given autopays label.
 */
internal class CategoriesFragmentOnViewCreatedClosure1x5x1(
    private val fragment: CategoriesFragment,
    private val result: Result<List<CategoryFilter>>,
    private val binding: FragmentCategoriesBinding,
) : (AutopaysLabel) -> Unit {

    override fun invoke(label: AutopaysLabel) {
        // results that come before the list is set up each ask for the label, and their answers can come in any
        // order: whichever answers last shows the latest result, not its own (an empty cache's [] came last at times)
        val categories = (fragment.buyViewModel.categories.value as? Result.Success)?.value ?: (result as Result.Success).value
        // The empty state follows the list actually shown, not the passed result. That result is
        // used only when the view model holds no success, and then it must be a success or the
        // cast throws.
        fragment.updateEmptyState(categories.isEmpty())
        binding.categoryList.apply {
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    (layoutManager as LinearLayoutManager).orientation,
                ),
            )
            adapter =
                CategoriesAdapter(
                    label,
                    CategorySelectionHandler(fragment),
                ).apply { submitItems(categories) }
        }
    }
}
