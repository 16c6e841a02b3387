/*
 * Passes each emitted Int, with its four Ref boxes and result, to
 * NextVisitViewModel.onCheckInWindowMinutesChanged; the boxes are mutable, so values written there
 * persist into the next emission.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

class NextVisitCountObserver(
    val count: Ref.IntRef,
    val result: MediatorLiveData<Boolean>,
    val loaded: Ref.BooleanRef,
    val lastCount: Ref.IntRef,
    val changed: Ref.BooleanRef,
) : Observer<Int> {
    override fun onChanged(value: Int) {
        NextVisitViewModel.onCheckInWindowMinutesChanged(
            count = count,
            result = result,
            loaded = loaded,
            lastCount = lastCount,
            changed = changed,
            value = value
        )
    }
}
