/*
 * Keeps a PendoBackCapture view attached to the current window's root view and routes keyboard
 * handling through it. attachFocusListener swaps the global focus listener whenever the
 * ViewTreeObserver changes. It then finds or creates one capture view per root, keyed by the
 * root's hashCode and held weakly, and attaches that view to the root. Finally it hooks the
 * focused view's keys to the capture view, or gives the capture view focus itself. Every view
 * change runs in GlobalScope on the dispatcher, which is main by default.
 */
package sdk.pendo.io.focus

import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sdk.pendo.io.input.FocusRequester
import sdk.pendo.io.listeners.FocusChangeListener
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.views.custom.PendoBackCapture

class FocusHandler(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    private var focusListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null
    private var viewTree: ViewTreeObserver? = null

    private val backCaptures: HashMap<Int, WeakReference<PendoBackCapture>> = HashMap()
    private var viewRootRef: WeakReference<ViewGroup>? = null
    /**
     * -1 until the first attach, then the root's hashCode, or 0 if the root reference was already
     * cleared.
     */
    private var viewRootId: Int = -1

    fun attachFocusListener(
        viewTree: ViewTreeObserver,
        currentViewRef: WeakReference<ViewGroup>,
    ) {
        try {
            var backCapture: PendoBackCapture? = null

            // Only a new observer re-registers the focus listener; the same observer just
            // re-checks the capture view.
            if (this.viewTree != viewTree) {
                this.viewTree?.removeOnGlobalFocusChangeListener(focusListener)

                this.viewTree = viewTree
                // With a cleared reference, findOrCreateBackCapture returns null, so no listener
                // is added and no key hook is made.
                viewRootId = currentViewRef.get()?.hashCode() ?: 0
                viewRootRef = currentViewRef

                backCapture = findOrCreateBackCapture()

                if (backCapture != null) {
                    focusListener = FocusChangeListener(backCapture)
                    viewTree.addOnGlobalFocusChangeListener(focusListener)
                }
            } else {
                backCapture = findOrCreateBackCapture()
            }

            backCapture?.let { addKeyListenerToFocusedView(it) }
        } catch (e: Exception) {
            PendoLogger.w(e, "Error adding Focus Listener")
        }
    }

    private fun findOrCreateBackCapture(): PendoBackCapture? {
        val viewRoot = viewRootRef?.get() ?: return null
        val existingBackCapture = backCaptures[viewRootId]?.get()
        return if (existingBackCapture != null) {
            // A cached capture view that has lost its parent is re-added to the current root.
            if (existingBackCapture.parent == null) {
                attachBackCapture(viewRoot, existingBackCapture)
            }
            existingBackCapture
        } else {
            val context = viewRoot.context
            val backCapture = PendoBackCapture(context)
            // Held weakly, so once the view is collected a later call creates a fresh one under
            // the same id.
            backCaptures[viewRootId] = WeakReference(backCapture)
            attachBackCapture(viewRoot, backCapture)
            backCapture
        }
    }

    /**
     * This only guards launching; the view work itself runs later on the dispatcher.
     */
    @Synchronized
    private fun attachBackCapture(currentViewRoot: ViewGroup, pendoBackCapture: PendoBackCapture) {
        GlobalScope.launch(dispatcher) {
            try {
                // A view can have only one parent, so it is removed from any former parent before
                // addView.
                if (pendoBackCapture.parent == currentViewRoot) return@launch

                (pendoBackCapture.parent as? ViewGroup)?.run {
                    removeView(pendoBackCapture)
                }
                currentViewRoot.addView(pendoBackCapture)
            } catch (e: Exception) {
                PendoLogger.w(e, "Error adding pendoBackCapture")
            }
        }
    }

    private fun addKeyListenerToFocusedView(pendoBackCapture: PendoBackCapture) {
        GlobalScope.launch(dispatcher) {
            // A focused view under the root gets the key listener; with no focus, or no root, the
            // capture view requests focus.
            viewRootRef?.get()?.findFocus().apply {
                this?.let {
                    FocusRequester.addKeyListener(it, pendoBackCapture)
                } ?: pendoBackCapture.requestFocus()
            }
        }
    }
}
