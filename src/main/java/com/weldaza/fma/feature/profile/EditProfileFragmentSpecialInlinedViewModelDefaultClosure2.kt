/*
 * Resolves EditSubscriberClientProfileViewModel through Koin's getViewModel, using the stored
 * qualifier, owner supplier and optional parameters.
 */
package com.weldaza.fma.feature.profile

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EditProfileFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner supplier is passed unevaluated for Koin to call. The result is typed only as
        // the base ViewModel, so callers must cast it.
        return callbacks.getViewModel(qualifier, EditSubscriberClientProfileViewModel::class, owner, parameters)
    }
}
