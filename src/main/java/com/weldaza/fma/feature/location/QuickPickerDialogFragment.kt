/*
 * Shows a cancellable dialog that lists studio locations from QuickPickerViewModel, lets the user
 * star locations as favourites and pick one to switch to. onCreateDialog inflates the binding,
 * wires the adapter and observes the loading and locations LiveData, then starts the first fetch.
 * Tapping an item asks the view model to select it and observes that call's result. That result
 * reaches the optional Listener and is also published through the Fragment Result API as a
 * QuickPickerResult bundle. Cancel and "other locations" taps publish their own results under the
 * same key.
 */
package com.weldaza.fma.feature.location

import app.analytics.event.RegionName
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult as setFragmentResultOf
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.feature.common.view.showEmptyState
import com.weldaza.fma.util.DeviceRegistrationUtils
import com.weldaza.fma.util.DialogButtonFactory
import com.weldaza.fma.util.StarDrawableFactory
import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import com.weldaza.reformfittrainingclub.R
import com.newrelic.agent.android.instrumentation.Instrumented
import databinding.QuickPickerBinding
import app.model.LocationEntity2
import models.QuickPickerLocations as QuickPickerContent
import models.SubscriberClientState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle keys for the fragment result. The first is the default request key, and the rest name the
 * entries inside the result bundle.
 */
private const val QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY = "location.quickpicker.dialog.result"
private const val QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ACTION = "location.quickpicker.dialog.result.action"
private const val QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_SITE_ID = "location.quickpicker.dialog.result.siteid"
private const val QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_CLIENT_STATE = "location.quickpicker.dialog.result.clientState"
private const val QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ERROR = "location.quickpicker.dialog.result.error"

/**
 * Action codes stored under the action key; toBundle and fromBundle must agree on them. Zero is
 * unused, so a bundle with no action reads as 0 and is rejected.
 */
private const val RECEIVE_RESULT_CANCELLED = 1
private const val RECEIVE_RESULT_DISMISSED = 2
private const val RECEIVE_RESULT_LOCATION_SELECTED = 3
private const val RECEIVE_RESULT_FAILED = 4

@Instrumented
class QuickPickerDialogFragment : DialogFragment(), QuickPickerItemArrayAdapter.QuickPickerItemListener {

    /**
     * Optional direct callback fired alongside the fragment result; passing null clears it.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private val viewModel by viewModel<QuickPickerViewModel>()

    /**
     * Parsed lazily from the arguments bundle; stays null when the fragment was created without
     * arguments.
     */
    private val args: QuickPickerDialogFragmentArgs? by lazy { arguments?.let { QuickPickerDialogFragmentArgs.fromBundle(it) } }
    /**
     * Recomputed from the arguments on each access and only read when a location is selected.
     */
    private val breadcrumbRegion: String? get() = args?.breadcrumbRegion?.let { RegionName.requireValue(it) }
    /**
     * When absent, setFragmentResult falls back to the default key.
     */
    private val resultListenerKey: String? get() = args?.resultListenerKey

    /**
     * Held from the end of onCreateDialog until onDestroyView; showLoading tolerates it being
     * null.
     */
    private var binding: QuickPickerBinding? = null

    /**
     * onResult receives the raw selection outcome before the dialog dismisses; onDismissRequested
     * fires only from the "other locations" button.
     */
    interface Listener {
        fun onResult(result: Result2<SubscriberClientState>)
        fun onDismissRequested()
    }

    companion object {
        /**
         * Always uses the default result key, so a caller listening for that key receives results
         * from instances built here.
         */
        fun newInstance(breadcrumbRegion: String): QuickPickerDialogFragment = QuickPickerDialogFragment().apply {
            arguments = bundleOf(
                "breadcrumbRegion" to breadcrumbRegion,
                "resultListenerKey" to QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY,
            )
        }
    }

    /**
     * Fires when the user backs out or taps outside the dialog, because setCancelable(true) allows
     * both.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(QuickPickerResult.Cancelled)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogButtonFactory.createBuilder(context)
        val binding = QuickPickerBinding.inflate(layoutInflater)

        // Closes the picker, then notifies the listener and the fragment result, in that order.
        binding.pickerOtherLocations.setOnSafeClickListener {
            dismiss()
            listener?.onDismissRequested()
            setFragmentResult(QuickPickerResult.Dismissed)
        }

        // The themed wrapper supplies the star colours to the drawable, independent of the
        // dialog's own theme.
        val themeWrapper = ContextThemeWrapper(context, R.style.QuickPickerCheckboxStarsSelected)
        binding.starredLocation.starCheckBox.background = StarDrawableFactory.create(themeWrapper)

        binding.list.adapter = QuickPickerItemArrayAdapter(this@QuickPickerDialogFragment)

        builder.setTitle(R.string.switch_studio)

        // Both observers use the fragment as lifecycle owner, so they are live for as long as the
        // fragment is.
        viewModel.loading.observe(this) { loading ->
            updateLoading(binding, loading)
        }
        viewModel.locations.observe(this) { result ->
            renderResult(binding, this@QuickPickerDialogFragment, result)
        }
        builder.setView(binding.root)
        builder.setCancelable(true)

        // Runs before the binding is stored, so the first load leaves the views as inflated
        showLoading()
        this.binding = binding
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showLoading() {
        binding?.emptyLayout?.emptyLayout?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        viewModel.fetchLocations()
    }

    /**
     * Toggles only the progress view; list and empty-state visibility are set by renderResult.
     */
    private fun updateLoading(binding: QuickPickerBinding, loading: Boolean) {
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun renderResult(
        binding: QuickPickerBinding,
        fragment: QuickPickerDialogFragment,
        it: Result2<QuickPickerContent>
    ) = with(binding) {
        // Success shows the list and hides the empty state, and Failure does the reverse, so
        // exactly one of the two is visible.
        emptyLayout.emptyLayout.visibility = when (it) {
            is Result2.Success -> View.GONE
            is Result2.Failure -> View.VISIBLE
        }
        list.visibility = when (it) {
            is Result2.Success -> View.VISIBLE
            is Result2.Failure -> View.GONE
        }

        when (it) {
            is Result2.Success -> {
                val content = it.value
                starredLocation.title.text = content.selectedLocation.locationName
                starredLocation.subtitle.text = content.selectedLocation.state
                starredLocation.starCheckBox.isChecked = content.selectedLocation.isFavorite
                // The "other locations" button appears only when the content reports it is at its
                // limit.
                pickerOtherLocations.visibility = when {
                    content.isAtLimit -> View.VISIBLE
                    else -> View.GONE
                }

                val arrayAdapter = binding.list.adapter as? QuickPickerItemArrayAdapter
                arrayAdapter?.setItems(content.locations)
                // Installed anew on every successful load, so the callback always captures the
                // latest Success. The isChecked assignment above runs before this.
                binding.starredLocation.starCheckBox.setOnCheckedChangeListener { checkBox, isChecked ->
                    onStarredChanged(
                        fragment = fragment,
                        result = it,
                        checkBox = checkBox,
                        isChecked = isChecked
                    )
                }
            }
            is Result2.Failure -> {
                val emptyLayout = binding.emptyLayout
                // Network failures get the network-unavailable text, and any other error gets the
                // generic text. Both retry through showLoading, which hides the empty state and
                // fetches again.
                when (it.error) {
                    is NoNetworkException -> emptyLayout.showEmptyState(
                        header = fragment.getString(R.string.generic_error_message_network_unavailable_header),
                        subHeader = fragment.getString(R.string.generic_error_message_network_unavailable_sub_header)
                    ) {
                        fragment.showLoading()
                    }
                    else -> emptyLayout.showEmptyState(
                        header = fragment.getString(R.string.generic_error_message_header),
                        subHeader = fragment.getString(R.string.generic_error_message_sub_header)
                    ) {
                        fragment.showLoading()
                    }
                }
            }
        }
    }

    private fun onStarredChanged(
        fragment: QuickPickerDialogFragment,
        result: Result2<QuickPickerContent>,
        checkBox: CompoundButton,
        isChecked: Boolean
    ) {
        // The cast holds because this is only attached inside the Success branch of renderResult.
        fragment.viewModel.updateLocationFavorite(
            location = (result as Result2.Success<QuickPickerContent>).value.selectedLocation,
            isFavorited = isChecked,
        )
    }

    private fun setFragmentResult(result: QuickPickerResult) {
        // Delivered under the caller's key from the arguments, else the default key.
        setFragmentResultOf(resultListenerKey ?: QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY, result.toBundle())
    }

    override fun onItemCheckedChanged(adapter: QuickPickerItemArrayAdapter, position: Int, isChecked: Boolean) {
        adapter?.getItem(position)?.let {
            viewModel.updateLocationFavorite(
                location = it,
                isFavorited = isChecked,
            )
        }
    }

    /**
     * Each click starts a new selectLocation call and adds another observer to the LiveData it
     * returns.
     */
    override fun onItemClicked(item: LocationEntity2) {
        item?.let {
            viewModel.selectLocation(
                location = it,
                breadcrumbRegion = breadcrumbRegion
            ).observe(this) { result ->
                handleSelectionResult(
                    fragment = this,
                    selectedItem = it,
                    result = result
                )
            }
        }
    }

    /**
     * Order matters: the listener sees the result first, then the device is re-registered, the
     * dialog is dismissed, and finally the fragment result is published.
     */
    private fun handleSelectionResult(
        fragment: QuickPickerDialogFragment,
        selectedItem: LocationEntity2,
        result: Result2<SubscriberClientState>
    ) {
        fragment.listener?.onResult(result)
        val quickPickerResult = when (result) {
            is Result2.Success -> QuickPickerResult.LocationSelected(selectedItem.siteId, result.value)
            is Result2.Failure -> QuickPickerResult.Error(result.error)
        }
        // Skipped when the fragment is no longer attached to an activity.
        fragment.activity?.let { DeviceRegistrationUtils.registerDevice(it, true) }
        fragment.dismiss()
        fragment.setFragmentResult(quickPickerResult)
    }

    // region Inner classes

    sealed class QuickPickerResult {
        object Cancelled : QuickPickerResult()
        data class LocationSelected(
            val siteId: Long,
            val subscriberClientState: SubscriberClientState,
        ) : QuickPickerResult()

        object Dismissed : QuickPickerResult()
        data class Error(val error: Throwable) : QuickPickerResult()

        /**
         * Encodes each case as an action code plus its payload. For example, LocationSelected(42,
         * state) becomes action 3, siteid 42L and clientState set to state.
         */
        fun toBundle(): Bundle = when (this) {
            Cancelled -> bundleOf(
                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ACTION to RECEIVE_RESULT_CANCELLED
            )
            is LocationSelected -> bundleOf(
                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ACTION to RECEIVE_RESULT_LOCATION_SELECTED,
                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_SITE_ID to siteId,
                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_CLIENT_STATE to subscriberClientState,
            )
            Dismissed -> bundleOf(
                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ACTION to RECEIVE_RESULT_DISMISSED
            )
            is Error -> bundleOf(
                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ACTION to RECEIVE_RESULT_FAILED,
                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ERROR to error,
            )
        }

        companion object {
            fun fromBundle(bundle: Bundle): QuickPickerResult {
                // getInt returns 0 when the key is missing, which reaches the else branch and
                // throws.
                val action = bundle.getInt(QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ACTION)

                return when (action) {
                    RECEIVE_RESULT_CANCELLED -> Cancelled
                    RECEIVE_RESULT_LOCATION_SELECTED -> {
                        val siteId = bundle.getLong(QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_SITE_ID)
                        // Uses the typed getParcelable on API 33 and later and the older form
                        // below it. A missing state falls back to SubscriberClientState.Default
                        // instead of failing.
                        val subscriberClientState = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable(
                                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_CLIENT_STATE,
                                SubscriberClientState::class.java
                            )
                            else -> bundle.getParcelable<SubscriberClientState>(
                                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_CLIENT_STATE,
                            )
                        } ?: SubscriberClientState.Default
                        // Because getLong defaults to 0, a bundle without a site id decodes as
                        // site 0.
                        LocationSelected(siteId, subscriberClientState)
                    }
                    RECEIVE_RESULT_DISMISSED -> Dismissed
                    RECEIVE_RESULT_FAILED -> {
                        // Same API-level split as above for the serialized error. A missing entry
                        // is null and makes the Throwable cast throw.
                        val error = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getSerializable(
                                QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ERROR, Throwable::class.java
                            )
                            else -> bundle.getSerializable(QUICK_PICKER_DIALOG_RESULT_LISTENER_KEY_ERROR)
                        } as Throwable
                        return Error(error)
                    }
                    else -> throw IllegalStateException("Unrecognized result action")
                }
            }
        }
    }

    // endregion
}
