/*
 * Collector for the initialization state stream. It logs each emitted state. A Complete state is
 * parked in the shared finalState reference. A StepState is advanced through data.nextStep, and
 * the outcome is written to data.stateFlow.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeState as InitState
import java.util.concurrent.atomic.AtomicReference
import logging.Logger

internal class InitializeApplicationDataPerformStepsStepsClosure(
    private val finalState: AtomicReference<InitState.Complete?>,
    private val data: InitializeApplicationData
    ) : suspend (InitState) -> Unit {

    override suspend fun invoke(state: InitState) {
        Logger.tag("InitializeAppData").log("performSteps: Emitted InitState $state")
        when (state) {
            is InitState.Complete ->
                finalState.set(state)
            is InitState.StepState ->
                data.stateFlow.value =
                    when (val result = data.nextStep(state)) {
                        is Result.Failure ->
                            InitState.Complete(initialization.InitState.Error(result.error), state)
                        is Result.Success ->
                            result.value
                        }
            else -> Unit
            }
        }
    }
