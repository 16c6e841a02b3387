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
import hh.b_2

@Composable
fun ClassActivityMetricsScaffold(
    safeArgs: PerformanceMetricsScreenArgs,
    modifier: Modifier = Modifier,
    viewModel: PerformanceMetricsViewModel = run {
        // Resolved from the root Koin scope, with the screen args passed as parameters
        val storeOwner = LocalViewModelStoreOwner.current
        val parameters = { lh.a.b(safeArgs) }
        val scope = b_2.a.get().g().d()
        val owner = storeOwner?.let { ch.a.c.a(it) } ?: bh.a.a()
        remember(null, parameters) {
            fh.a.c(scope, null, { owner }, PerformanceMetricsViewModel::class, null, parameters)
        }
    },
    navigateBack: () -> Unit,
) {
    MdcTheme {
        Scaffold(
            modifier = modifier,
            topBar = { TopBarWithBack(stringResource(R.string.metrics), navigateBack) }
        ) {
            ClassActivityDetailsLayout(
                Modifier.padding(it)
                    .fillMaxHeight()
                    .fillMaxWidth(),
                viewModel
            )
        }
    }
}
