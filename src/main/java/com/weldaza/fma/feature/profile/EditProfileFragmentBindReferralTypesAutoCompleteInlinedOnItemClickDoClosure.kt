/*
 * Item-click handler for the referral-type drop-down. It stores the picked option's value as
 * pending in the view model, or null if the adapter returns no item, then moves focus to the next
 * field below, if one exists.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.widget.AutoCompleteTextView
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import app.model.ReferralOption

class EditProfileFragmentBindReferralTypesAutoCompleteInlinedOnItemClickDoClosure(
    private val autoCompleteAdapter: AutoCompleteAdapter<ReferralOption>,
    private val fragment: EditProfileFragment
) : (AutoCompleteTextView, Int) -> Unit {
    override fun invoke(view: AutoCompleteTextView, index: Int) {
        fragment.viewModel.setPendingReferralType(autoCompleteAdapter.getItem(index)?.value)
        view.focusSearch(View.FOCUS_DOWN)?.requestFocus()
    }
}
