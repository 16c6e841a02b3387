@file:JvmName("NavControllerKt")

package navigation.extensions

import android.app.Activity
import androidx.navigation.NavController

// Pops the back stack; when nothing is left to pop, finishes the given activity instead.
fun NavController.popBackStackOrFinish(activity: Activity?): Boolean {
    // popBackStack runs first, and finish is reached only if it returns false. The result is false
    // only when nothing was popped and activity is null.
    return (popBackStack() || activity?.also { it.finish() } != null)
}

fun NavController.getNestedStartDestinationIds() = graph.collectStartDestinationIds()
