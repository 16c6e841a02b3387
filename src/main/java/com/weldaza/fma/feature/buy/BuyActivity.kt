/*
 * Hosts the buy navigation graph. On first creation with intent extras, it picks the start
 * destination from the useSoapVersion flag and passes the extras to that destination.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.findNavController
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.reformfittrainingclub.R

class BuyActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy)

        // This is skipped on recreation, so a restored back stack is not replaced by a fresh
        // graph.
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                val navHostFragment = this.findNavController(R.id.posCategoriesFragment)
                val inflater = navHostFragment.navInflater
                val graph = inflater.inflate(R.navigation.buy_nav)
                graph.setStartDestination(if (extras.getBoolean("useSoapVersion")) {
                    R.id.buyServicesFragmentSoap
                } else{
                    R.id.buyServicesFragmentPos
                })
                // The extras become the start destination's arguments; without extras, no graph is
                // set here.
                navHostFragment.setGraph(graph, extras)
            }
        }
    }

    companion object
}
