/*
 * Shows one staff member's detail screen. It binds the view model to the layout, starts a load
 * with the navigation arguments, and loads again when the empty state asks for a refresh. The
 * title LiveData feeds the toolbar title, and back navigation finishes the whole activity instead
 * of popping the back stack.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import databinding.StaffDetailBinding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.feature.common.navigation.setBackNavigation
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class StaffDetailFragment : FMAFragment() {

    /**
     * Nullable so it can be dropped in onDestroyView; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var binding: StaffDetailBinding? = null
    private val viewModel: StaffDetailViewModel by viewModel()
    private val args: StaffDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = StaffDetailBinding.inflate(inflater).apply {
            viewModel = this@StaffDetailFragment.viewModel
            // Without a lifecycle owner, the layout's LiveData bindings would not update.
            lifecycleOwner = viewLifecycleOwner
            val toolbar: Toolbar = this.toolbar.toolbar
            toolbar.setupWithNavController(findNavController())
            toolbar.setBackNavigation { onBackClicked() }
            toolbar.setNavigationContentDescription(getString(R.string.back))
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, including when the view is recreated.
        viewModel.loadStaff(args.staffId, args.siteId)
        viewModel.title.observe(viewLifecycleOwner, ::applyTitle)
        viewModel.stateHolder.refreshRequested.observe(viewLifecycleOwner, ::onReloadRequested)
    }

    private fun onBackClicked() {
        activity?.finish()
    }

    private fun applyTitle(title: String?) {
        binding?.toolbar?.toolbar?.setTitle(title)
    }

    /**
     * A false value is ignored, so only a true refresh request triggers a new load.
     */
    private fun onReloadRequested(shouldReload: Boolean) {
        if (shouldReload) {
            viewModel.loadStaff(args.staffId, args.siteId)
        }
    }
}
