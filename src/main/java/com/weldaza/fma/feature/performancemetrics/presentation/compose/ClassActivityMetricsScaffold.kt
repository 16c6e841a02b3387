/*
 * Builds the performance metrics screen: a themed Scaffold with a back-navigating top bar, whose
 * body shows ClassActivityDetailsLayout driven by a PerformanceMetricsViewModel. Unless a caller
 * passes one in, the view model is resolved from Koin's root scope with the screen args as its
 * parameters. That lookup uses internal Koin APIs, which is why the file opts in to them here.
 */
@file:OptIn(KoinInternalApi::class)

package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.weldaza.fma.core.compose.TopBarWithBack
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.composethemeadapter.MdcTheme
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

@Composable
fun ClassActivityMetricsScaffold(
    safeArgs: PerformanceMetricsScreenArgs,
    modifier: Modifier = Modifier,
    viewModel: PerformanceMetricsViewModel = run {
        // Resolved from the root Koin scope, with the screen args passed as parameters
        val storeOwner = LocalViewModelStoreOwner.current
        val parameters = { parametersOf(safeArgs) }
        val scope = GlobalContext.get().scopeRegistry.rootScope
        // Composing outside any ViewModelStoreOwner fails immediately here, rather than resolving
        // a view model that has no store to hold it.
        val owner = storeOwner?.let { ViewModelOwner.from(it) } ?: error("No ViewModelStoreOwner")
        remember(null, parameters) {
            // Koin keeps the instance in the owner's ViewModelStore, so the view model lives as
            // long as that store and not just as long as this composition.
            scope.getViewModel(null, { owner }, PerformanceMetricsViewModel::class, null, parameters)
        }
    },
    navigateBack: () -> Unit,
) {
    // MdcTheme carries the app's Material Components theme into the Compose widgets below it.
    MdcTheme {
        Scaffold(
            modifier = modifier,
            topBar = { TopBarWithBack(stringResource(R.string.metrics), navigateBack) }
        ) {
            // Applying the Scaffold's content padding keeps the layout from drawing underneath the
            // top bar.
            ClassActivityDetailsLayout(
                Modifier.padding(it)
                    .fillMaxHeight()
                    .fillMaxWidth(),
                viewModel
            )
        }
    }
}
