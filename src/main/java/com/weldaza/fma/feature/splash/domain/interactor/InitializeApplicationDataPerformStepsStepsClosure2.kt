/*
 * Continue-condition that shares finalState with the steps collector. It returns true until a
 * Complete state is stored there and false after that; the passed state is ignored.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeState as InitState
import java.util.concurrent.atomic.AtomicReference

internal class InitializeApplicationDataPerformStepsStepsClosure2(
    private val finalState: AtomicReference<InitState.Complete?>
    ) : suspend (InitState) -> Boolean {

    override suspend fun invoke(state: InitState): Boolean = finalState.get() == null
    }
