/*
 * Resolves ProfileScheduleViewModel through Koin's getViewModel on the given component, scoped by
 * whatever owner the supplied factory returns.
 */
package com.weldaza.fma.feature.profile

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProfileScheduleFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ProfileScheduleViewModel {

    /**
     * A null qualifier or null parameters are passed through as they are, so the unqualified
     * definition is built without extra arguments.
     */
    override fun invoke(): ProfileScheduleViewModel =
        callbacks.getViewModel(qualifier, owner, parameters)
}
