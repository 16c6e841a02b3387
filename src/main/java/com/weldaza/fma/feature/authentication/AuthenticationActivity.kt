/*
 * The activity inflates the authentication navigation graph itself, instead of letting the
 * NavHostFragment load one. This lets it change the start destination from the launch arguments
 * before the graph is set. The intent extras are read as AuthenticationArgs and are also handed to
 * the graph as start-destination arguments.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.reformfittrainingclub.R

/** Hosts the sign-in screens: the sign-in choices, or account creation when started for it. */
class AuthenticationActivity : BmaAppCompatActivity() {

    enum class StartMode { LOGIN, CREATE_ACCOUNT }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // Only on first creation: after recreation the NavHostFragment restores its own graph and
        // back stack, and setting the graph again would reset it.
        if (savedInstanceState == null) {
            val navController = (supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment).navController
            val graph = navController.navInflater.inflate(R.navigation.authentication)
            // With no extras, args is null and the start destination stays at the graph's default.
            val args = intent.extras?.let(AuthenticationArgs::fromBundle)
            if (args?.launchMode == StartMode.CREATE_ACCOUNT) graph.setStartDestination(R.id.createAccountFragment)
            navController.setGraph(graph, intent.extras)
        }
    }
}
