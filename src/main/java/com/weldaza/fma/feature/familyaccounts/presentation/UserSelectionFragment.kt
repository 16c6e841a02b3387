/*
 * Shows the same user list as a destination in a navigation graph, sharing the layout and adapter
 * with the activity variant. Its UserViewModel is scoped to the host activity, so a user picked
 * here stays visible to other fragments there. Both the toolbar arrow and a row tap pop the back
 * stack after any selection.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.reformfittrainingclub.R
import app.databinding.UserSelectionBinding
import decoration.DividerItemDecoration2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UserSelectionFragment : FMAFragment() {

    /**
     * sharedViewModel takes the instance from the host activity, not this fragment, so the
     * selection outlives this fragment once it is popped.
     */
    private val viewModel: UserViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UserSelectionBinding.inflate(inflater)
        // Uses the view's lifecycle, not the fragment's, so bindings stop when the view is
        // destroyed even while the fragment sits on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.toolbarLayout.toolbar.apply {
            setupWithNavController(findNavController())
            setNavigationClickListener {
                findNavController().popBackStack()
            }
        }

        // The adapter also gets the view lifecycle owner, matching the binding above; the user id
        // is passed to selectUser before the pop.
        binding.recyclerView.adapter = UserAdapter(viewLifecycleOwner) { userId ->
            viewModel.selectUser(userId)
            findNavController().popBackStack()
        }
        // requireContext does not throw here because onCreateView runs only while the fragment is
        // attached.
        binding.recyclerView.addItemDecoration(DividerItemDecoration2(requireContext(), R.drawable.list_divider_with_horizontal_margin, 1))

        return binding.root
    }
}
