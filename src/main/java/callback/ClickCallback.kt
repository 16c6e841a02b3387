package callback

import android.view.View

/** A view's click, handed to its binding's [handler] with the binding's [sourceId] for that view. */
class ClickCallback(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {
    /**
     * One handler can serve several views, telling them apart by sourceId.
     */
    interface ClickHandler {
        fun onClick(sourceId: Int, view: View)
    }

    override fun onClick(view: View) = handler.onClick(sourceId, view)
}
