package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitState
import java.util.concurrent.atomic.AtomicReference
import startup.StartupResult

internal class InitializeApplicationDataPerformStepsStepsClosure(
    private val finalState: AtomicReference<InitState.Completed?>,
    private val data: InitializeApplicationData
    ) : suspend (InitState) -> Unit {

    override suspend fun invoke(state: InitState) {
        bi.a.a_4.t("InitializeAppData").a("performSteps: Emitted InitState $state")
        when (state) {
            is InitState.Completed ->
                finalState.set(state)
            is InitState.InProgress ->
                data.mutableInitState.value =
                    when (val result = data.performUserAuth(state)) {
                        is Result.Failure ->
                            InitState.Completed(StartupResult.Failed(result.error), state)
                        is Result.Success ->
                            result.value
                        }
            else -> Unit
            }
        }
    }
