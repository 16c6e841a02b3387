package adapter

import android.view.View

/** The layouts' binding adapters. */
object BindingAdapters {
    /** Shows [view] when [visible] is true, else removes it from the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }
}
