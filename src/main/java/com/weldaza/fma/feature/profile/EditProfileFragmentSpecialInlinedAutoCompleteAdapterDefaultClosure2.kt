/*
 * Deferred factory for the province drop-down adapter. Each call builds a new AutoCompleteAdapter
 * from the fragment's layout inflater and the stored layout ids, items, similarity matcher,
 * threshold and auto-fix function.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import model.ProvinceEntity
import similarity.SimilarityMatcher

class EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure2(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<ProvinceEntity>,
    private val filterSimilarityMatcher: SimilarityMatcher,
    private val filterSimilarityThreshold: Double,
    private val afterValidationAutoFix: (ProvinceEntity) -> ProvinceEntity
) : () -> AutoCompleteAdapter<ProvinceEntity> {
    override fun invoke(): AutoCompleteAdapter<ProvinceEntity> {
        // The fragment's layoutInflater is read here at call time, not when this factory is
        // constructed, so a new adapter is made per call.
        return AutoCompleteAdapter(fragment.layoutInflater, resource, textViewResourceId, items, filterSimilarityMatcher, filterSimilarityThreshold, afterValidationAutoFix)
    }
}
