package ui.target

import android.view.View
import androidx.annotation.MainThread

/**
 * A [ViewTarget] that can also be cleared.
 */
interface ViewImageTarget<out T : View> : ViewTarget<T> {

    /**
     * Clears this target.
     */
    @MainThread
    fun onClear()
}
