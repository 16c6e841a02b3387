/*
 * Shows the user list full-screen in its own activity, backed by UserViewModel through data
 * binding. Tapping a row hands its user id to selectUser and then closes the activity. The toolbar
 * title comes from an optional "title_res_id" int extra and falls back to switch_profile when the
 * intent has no extras.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.reformfittrainingclub.R
import app.databinding.UserSelectionBinding
import decoration.DividerItemDecoration2
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserSelectionActivity : BmaAppCompatActivity() {

    private val viewModel: UserViewModel by viewModel()

    /**
     * Plays the slide animations after super.finish, so both the toolbar arrow and a row tap
     * animate on the way out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_in_start,
            R.anim.slide_out_end
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = UserSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity is the lifecycle owner, so bound LiveData updates stop once it is
        // destroyed.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        val toolbar = binding.toolbarLayout.toolbar.apply { title = getString(intent.extras?.getInt("title_res_id") ?: R.string.switch_profile) }
        setSupportActionBar(toolbar)
        toolbar.setNavigationClickListener { finish() }

        // selectUser runs before finish, so the choice reaches the view model before the screen
        // goes away.
        binding.recyclerView.adapter = UserAdapter(this) { userId ->
            viewModel.selectUser(userId)
            finish()
        }
        binding.recyclerView.addItemDecoration(DividerItemDecoration2(this, R.drawable.list_divider_with_horizontal_margin, 1))
    }

    companion object
}
