/*
 * Resolves UserViewModel through Koin's getSharedViewModel and forwards qualifier, owner supplier
 * and parameters unchanged.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProfileScheduleFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> UserViewModel {
    /**
     * The owner supplier decides the scope, so fragments given the same activity owner receive one
     * shared instance instead of each creating their own.
     */
    override fun invoke(): UserViewModel = fragment.getSharedViewModel(qualifier, owner, parameters)
}
