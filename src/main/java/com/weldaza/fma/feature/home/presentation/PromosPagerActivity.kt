/*
 * Shows a full-screen, swipeable pager of promo groups in Compose, backed by a view model that
 * Koin injects. onCreate first tells the view model which group the navigation arguments picked.
 * It then builds the UI, reading the view model's title, groups and selected-index states, and the
 * pager reports swipes between groups back through selectGroup. Both the toolbar and the pager
 * close the screen by finishing the activity.
 */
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
    /**
     * The arguments are parsed lazily from the launching intent's extras on first access, which
     * happens here in onCreate.
     */
    private val args: PromosPagerActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before setContent so the selection is already set when the first composition
        // reads initialPage and the title.
        viewModel.setSelectedGroupId(args.promoGroup.id)

        setContent {
            // MdcTheme maps the activity's Material Components theme onto the Compose
            // MaterialTheme used by the layout below.
            MdcTheme {
                PromoPagerLayout(
                    toolbar = {
                        PromoPagerToolbar(
                            title = viewModel.titleState.value,
                            onClose = { finish() }
                        )
                    },
                    content = {
                        PromoPager(
                            region = args.region,
                            promoGroups = viewModel.groupsState.value,
                            initialPage = viewModel.selectedIndexState.value,
                            onGroupChange = viewModel::selectGroup,
                            onClose = { finish() },
                            promoItem = { promos, promoState, onPause ->
                                PromoItem(
                                    region = args.region,
                                    promos = promos,
                                    state = promoState,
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
