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
        fragment.updateEmptyState((result as Result.Success).value.isEmpty())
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
                ).apply { submitItems((result as Result.Success).value) }
        }
    }
}
