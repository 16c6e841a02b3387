/*
 * Hosts the staff navigation graph, handing the launching intent's extras to it as arguments.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.reformfittrainingclub.R

class StaffActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_staff)
        // The cast throws if the view with this id is absent or is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.staffNavHostFragment) as NavHostFragment

        val navController = navHostFragment.navController

        // Setting the graph here with the intent extras makes those extras the start destination's
        // arguments.
        navController.setGraph(R.navigation.staff_nav, intent.extras)
    }
}
