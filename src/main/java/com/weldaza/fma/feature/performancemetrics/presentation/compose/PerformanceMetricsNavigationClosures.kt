/*
 * Provides the metrics navigation's route bodies, and the Koin helper they use to get a view model
 * for each back stack entry. The list route scopes its view model to its entry and passes the
 * open-details callback on. The details route takes the class from the activity's args or from the
 * list entry's saved state, and picks how back leaves.
 */
@file:OptIn(KoinInternalApi::class)

package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weldaza.fma.core.compose.TopBarWithBack
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsClassesViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.reformfittrainingclub.R
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Koin's view model of [clazz] for [owner]'s store (Koin 3.1's getViewModel, which the metrics screens call by hand). */
internal fun <T : ViewModel> Scope.getViewModel(
  qualifier: Qualifier?,
  owner: () -> ViewModelOwner,
  clazz: KClass<T>,
  state: (() -> android.os.Bundle)?,
  parameters: (() -> ParametersHolder)?,
): T {
  // owner is called once; its store and saved state registry go into the parameter.
  val viewModelOwner = owner()
  val parameter = ViewModelParameter(clazz, qualifier, state, parameters, viewModelOwner.storeOwner, viewModelOwner.stateRegistry)
  // ViewModelProvider returns the instance already in the store, or makes one with Koin's factory,
  // so one owner gets one view model.
  return ViewModelProvider(viewModelOwner.storeOwner, pickFactory(parameter)).get(clazz.java)
}

/** The metrics navigation's list route: the user's classes with metrics; a class opens its details. */
internal fun PerformanceMetricsNavigationPerformanceMetricsNavigationClosure1x1(
  navigateBack: () -> Unit,
  navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
  val viewModel = remember(entry) {
    // remember is keyed on entry and the view model lives in the entry's own store. It survives
    // recomposition and lasts while the entry is on the back stack.
    GlobalContext.get().scopeRegistry.rootScope.getViewModel(null, { ViewModelOwner.from(entry) }, PerformanceMetricsClassesViewModel::class, null, null)
  }
  Scaffold(topBar = { TopBarWithBack(stringResource(R.string.metrics), navigateBack) }) {
    ClassesActivityListLayout(
      modifier = Modifier.padding(it),
      viewModel = viewModel,
      openDetailsScreen = PerformanceMetricsNavigationPerformanceMetricsNavigationClosure1x1x1(navController),
    )
  }
}

/** The details route: the class the activity was opened with, else the one the list saved; back returns to the list if there is one. */
internal fun PerformanceMetricsNavigationPerformanceMetricsNavigationClosure1x2(
  navController: NavHostController,
  performanceMetricsScreenArgs: PerformanceMetricsScreenArgs?,
  navigateBack: () -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  val args = performanceMetricsScreenArgs
    ?: navController.previousBackStackEntry?.savedStateHandle?.get<PerformanceMetricsScreenArgs>("saved_class_view_state")
  if (args != null) {
    // If details is the first destination there is no previous entry, so back calls navigateBack;
    // otherwise it pops to the list. When neither args source has a class, nothing is drawn.
    ClassActivityMetricsScaffold(safeArgs = args, navigateBack = {
      if (navController.previousBackStackEntry == null) navigateBack() else navController.popBackStack()
    })
  }
}
