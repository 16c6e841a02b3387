/*
 * Gives subclasses a dialog helper made on first use and the app's Application. Both call
 * requireActivity, so they throw unless the fragment is attached.
 */
package com.weldaza.fma.views.fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.weldaza.fma.Application
import com.weldaza.fma.util.DialogButtonFactory

/** Base of the app's fragments: the host activity's dialogs. */
open class FMAFragment @JvmOverloads constructor(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {
    /**
     * Built on first read, then reused for the fragment's whole life.
     */
    protected val dialogHelper: DialogButtonFactory by lazy { DialogButtonFactory(requireActivity()) }

    @get:JvmName("getFMAApplication")
    protected val fmaApplication: Application get() = requireActivity().application as Application
}
