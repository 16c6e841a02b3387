/*
 * Shows class details in its own activity. The activity's arguments are parsed lazily, and on
 * creation the layout's navigation host is given the class details graph. That graph starts with
 * the same arguments, but isModal is set to true. The host fragment can only be found after
 * setContentView has inflated the layout, so the order in onCreate matters.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fma.feature.book.ClassDetailFragmentArgs
import com.weldaza.fma.feature.book.ClassDetailFragmentArgs as ClassDetailsNavArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.reformfittrainingclub.R
import app.databinding.ClassDetailsBinding

class ClassDetailsActivity : BmaAppCompatActivity() {
    /**
     * NavArgsLazy is given a closure that supplies the argument bundle, so parsing runs on first
     * access, which is inside onCreate.
     */
    private val navArgs: ClassDetailsNavArgs by NavArgsLazy(
        ClassDetailsNavArgs::class,
        ClassDetailsActivitySpecialInlinedNavArgsClosure(this),
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ClassDetailsBinding.inflate(layoutInflater).root)

        // The cast throws if nav_host_fragment in this layout is missing or is not a
        // NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navHostFragment.navController.setGraph(
            R.navigation.class_details_nav,
            ClassDetailFragmentArgs.fromBundle(navArgs.toBundle())
                .copy(isModal = true,)
                .toBundle(),
        )
    }
}
