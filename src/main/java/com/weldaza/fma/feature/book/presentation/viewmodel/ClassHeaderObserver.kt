/*
 * Forwards every ClassEntity change to ClassHeaderViewModel.update, passing along a combined
 * MediatorLiveData and five boolean holders.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import app.model.ClassEntity

/**
 * Ref.BooleanRef holders are mutable boxes, so changes made to them persist across successive
 * onChanged calls.
 */
class ClassHeaderObserver(
    val firstFlag: Ref.BooleanRef,
    val combinedLiveData: MediatorLiveData<Any>,
    val secondFlag: Ref.BooleanRef,
    val thirdFlag: Ref.BooleanRef,
    val fourthFlag: Ref.BooleanRef,
    val fifthFlag: Ref.BooleanRef
) : Observer<ClassEntity> {
    override fun onChanged(it: ClassEntity?) {
        ClassHeaderViewModel.update(
            firstFlag,
            combinedLiveData,
            secondFlag,
            thirdFlag,
            fourthFlag,
            fifthFlag,
            it
        )
    }
}
