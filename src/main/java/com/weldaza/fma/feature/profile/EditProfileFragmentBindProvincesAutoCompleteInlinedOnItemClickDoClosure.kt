/*
 * Item-click handler for the province drop-down. It stores the picked province's value as pending
 * in the view model, or null if the adapter returns no item, then moves focus to the next field
 * below, if one exists.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import model.ProvinceEntity

class EditProfileFragmentBindProvincesAutoCompleteInlinedOnItemClickDoClosure(
    private val autoCompleteAdapter: AutoCompleteAdapter<ProvinceEntity>,
    private val fragment: EditProfileFragment
) : (AutoCompleteTextView, Int) -> Unit {
    override fun invoke(view: AutoCompleteTextView, index: Int) {
        fragment.viewModel.setPendingProvince(autoCompleteAdapter.getItem(index)?.value)
        view.focusSearch(View.FOCUS_DOWN)?.requestFocus()
    }
}
