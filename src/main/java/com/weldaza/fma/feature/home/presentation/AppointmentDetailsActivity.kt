/*
 * Shows appointment details in its own activity: onCreate inflates a layout that holds a
 * navigation host. It then starts the appointment details graph with the activity's arguments
 * re-parsed as the detail fragment's arguments, with isModal forced to true.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.views.fragments.ScheduleAppointmentDetailFragmentArgs
import com.weldaza.reformfittrainingclub.R
import app.databinding.ActivityAppointmentDetailsBinding

class AppointmentDetailsActivity : BmaAppCompatActivity() {

    /**
     * Parsed lazily from the launching intent's extras, so the first read must happen once the
     * intent is set, as it is in onCreate.
     */
    private val navArgs: AppointmentDetailsActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAppointmentDetailsBinding.inflate(layoutInflater).root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // The arguments are parsed and copied rather than passed straight through so that isModal
        // can be overridden before the start destination reads them.
        navHostFragment.navController.setGraph(
            R.navigation.appointment_details_nav,
            ScheduleAppointmentDetailFragmentArgs.fromBundle(navArgs.toBundle()).copy(isModal = true,).toBundle(),
        )
    }
}
