/*
 * Koin module for the messenger AI widget: one interactor singleton and a view model that receives
 * it.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.messengerai.MessengerAiViewModel
import com.weldaza.fma.feature.messengerai.domain.interactor.GetMessengerAiSnippet
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun messengerAiModule(): Module = module {
    // ApiUrlDefinition is called directly with this scope and its parameters, so the widget host
    // is computed once, when the singleton is first built.
    single { GetMessengerAiSnippet(getGymSettings = get(), widgetHost = ApiUrlDefinition("bowtie.ai/")(this, it)) }
    viewModel { MessengerAiViewModel(getMessengerAiSnippet = get()) }
}
