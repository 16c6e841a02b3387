/*
 * Deferred factory for the referral-type drop-down adapter. Each call builds a new
 * AutoCompleteAdapter over the given items with the stored layout ids and no auto-fix function.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import app.model.ReferralOption

class EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure2(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<ReferralOption>
) : () -> AutoCompleteAdapter<ReferralOption> {
    /**
     * The layout inflater is read from the fragment on each call, and nothing is cached.
     */
    override fun invoke(): AutoCompleteAdapter<ReferralOption> {
        // No similarity matcher and a zero threshold: the adapter does not filter
        return AutoCompleteAdapter(fragment.layoutInflater, resource, textViewResourceId, items, null, 0.0)
    }
}
