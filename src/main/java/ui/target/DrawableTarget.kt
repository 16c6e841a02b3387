package ui.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * An interface for loading images into view.
 *
 * @see ViewTarget
 */
interface DrawableTarget {

    /**
     * Handle the successful completion of the request with its [result].
     */
    @MainThread
    fun onSuccess(result: Drawable)

    /**
     * Handle the start of a request by setting a temporary image [placeholder].
     */
    @MainThread
    fun onStart(placeholder: Drawable)

    /**
     * Handle the failure of a request by setting an image [error].
     */
    @MainThread
    fun onError(error: Drawable)
}
