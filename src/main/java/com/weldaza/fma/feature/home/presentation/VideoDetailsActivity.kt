/*
 * Hosts the video navigation graph inside its own activity. onCreate inflates a layout that holds
 * a NavHostFragment, then sets the graph in code. The start arguments are this activity's own
 * arguments re-parsed as the graph's, with isActivity forced to true.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.video.VideoNavGraph
import com.weldaza.reformfittrainingclub.R
import app.databinding.ActivityVideoDetailsBinding

class VideoDetailsActivity : BmaAppCompatActivity() {

    private val args: VideoDetailsActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ActivityVideoDetailsBinding.inflate(layoutInflater).root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Hand this activity's arguments on to the start destination of the video graph
        val videoNavGraph = VideoNavGraph.fromBundle(args.toBundle()).copy(isActivity = true)
        // The graph is set only after setContentView, because findFragmentById finds the host
        // fragment only once the layout is inflated.
        navHostFragment.navController.setGraph(R.navigation.video_details_nav, videoNavGraph.toBundle())
    }

}
