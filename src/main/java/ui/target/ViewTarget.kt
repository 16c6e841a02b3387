package ui.target

import android.view.View

/**
 * Covariant T lets a ViewTarget of a View subtype stand in for ViewTarget<View>.
 */
interface ViewTarget<out T : View> : DrawableTarget {

    /** The view that contains this target. */
    val view: T
}
