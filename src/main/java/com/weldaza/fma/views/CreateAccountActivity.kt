/*
 * Shows the account-creation screen: it inflates the view binding, sets it as the content, titles
 * the toolbar and makes the toolbar's navigation button close the activity.
 */
package com.weldaza.fma.views

import android.os.Bundle
import databinding.ActivityCreateAccountBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.reformfittrainingclub.R

internal class CreateAccountActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarLayout.toolbar.apply {
            setTitle(getString(R.string.create_account))
            // The navigation click only finishes the activity and sets no result.
            setNavigationClickListener { finish() }
        }
    }
}
