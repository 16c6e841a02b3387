/*
 * Produces a ViewModel by calling the extension a on callbacks. It passes the qualifier, the
 * LiabilityWaiverViewModel class, the owner supplier and the optional parameters, and does this on
 * every invoke.
 */
package com.weldaza.fma.feature.profile

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.a

class LiabilityWaiverFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: mh.a?,
    private val owner: () -> ch.a,
    private val parameters: (() -> Any?)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        callbacks.a(
            qualifier,
            LiabilityWaiverViewModel::class,
            owner,
            parameters,
        )
}
