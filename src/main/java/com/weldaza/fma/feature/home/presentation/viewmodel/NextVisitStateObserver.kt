/*
 * Passes each emitted NextVisitState, with five BooleanRef flags and result, to
 * NextVisitViewModel.onPrimaryActionStateChanged, holding no logic of its own.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.home.presentation.NextVisitState
import kotlin.jvm.internal.Ref

/**
 * Each flag is a mutable box, so values the handler writes persist across emissions, and any other
 * holder of the same refs sees them.
 */
class NextVisitStateObserver(
    val loadingFlag: Ref.BooleanRef,
    val emptyFlag: Ref.BooleanRef,
    val result: MediatorLiveData<Boolean>,
    val errorFlag: Ref.BooleanRef,
    val refreshFlag: Ref.BooleanRef,
    val doneFlag: Ref.BooleanRef,
) : Observer<NextVisitState> {
    override fun onChanged(value: NextVisitState) {
        NextVisitViewModel.onPrimaryActionStateChanged(
            loadingFlag = loadingFlag,
            emptyFlag = emptyFlag,
            result = result,
            errorFlag = errorFlag,
            refreshFlag = refreshFlag,
            doneFlag = doneFlag,
            value = value
        )
    }
}
