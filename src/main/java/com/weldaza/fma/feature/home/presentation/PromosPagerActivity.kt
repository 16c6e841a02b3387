package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.home.presentation.composables.PromoItem
import com.weldaza.fma.feature.home.presentation.composables.PromoPager
import com.weldaza.fma.feature.home.presentation.composables.PromoPagerToolbar
import com.weldaza.fma.feature.home.presentation.viewmodel.PromosPagerViewModel
import com.google.android.material.composethemeadapter.MdcTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromosPagerActivity : BmaAppCompatActivity() {

    private val viewModel: PromosPagerViewModel by viewModel()
    private val args: PromosPagerActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setSelectedGroupId(args.promoGroup.id)

        setContent {
            MdcTheme {
                PromoPagerLayout(
                    toolbar = {
                        PromoPagerToolbar(
                            title = viewModel.titleState.value,
                            onBack = { onNavigateBack() }
                        )
                    },
                    content = {
                        PromoPager(
                            title = args.region,
                            promos = viewModel.groupsState.value,
                            selectedIndex = viewModel.selectedIndexState.value,
                            onGroupSelected = viewModel::selectGroup,
                            onRefresh = { onRefreshAction() },
                            content = { promos, promoState, onPause ->
                                PromoItem(
                                    title = args.region,
                                    promos = promos,
                                    promoState = promoState,
                                    onPause = onPause
                                )
                            }
                        )
                    }
                )
            }
        }
    }

}
