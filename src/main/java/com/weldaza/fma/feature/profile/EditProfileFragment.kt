/*
 * Binds a Koin view model's profile form to a view-binding layout. onViewCreated builds the option
 * adapters, wires the buttons and listeners, and observes profileState. render then shows one
 * state at a time. showForm binds every field, and each field's watcher or listener writes pending
 * edits back into the view model. Birth date and waiver results return through the current back
 * stack entry's saved state, under this class's keys. The binding and any custom tabs connection
 * live only from onViewCreated to onDestroyView.
 */
package com.weldaza.fma.feature.profile

import android.content.ComponentName
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.location.CredentialsManager
import app.model.CountryEntity
import app.model.GenderOptionEntity
import app.model.ReferralOption
import app.profile.binding.bindCheckBoxField
import app.profile.binding.bindLiabilityWaiver
import app.profile.binding.bindTextField
import app.profile.binding.bindTextInput
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.feature.common.view.setVisibility
import com.weldaza.fma.feature.common.view.updateConstraintsAnimated
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.presentation.PhoneInfo
import com.weldaza.fma.feature.profile.presentation.ProfileFormView
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.TextFieldView
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import customtabs.branded
import databinding.FragmentEditMyProfileBinding
import dateformat.DateFormats
import model.ProvinceEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import params.ProfileParam
import similarity.SimilarityMatcher
import java.time.LocalDate
import java.util.Locale

/**
 * Edits the selected user's profile at the studio: the fields the site asks for (checked as they change, kept
 * as pending edits), the liability waiver, and save. Also opens the user's Connect account page (the identity
 * is reloaded when the page closes) and sends a new verification e-mail.
 */
class EditProfileFragment : Fragment(R.layout.fragment_edit_my_profile) {

  /**
   * Holds the pending edits and profileState; Koin scopes it to this fragment.
   */
  internal val viewModel: EditSubscriberClientProfileViewModel by viewModel()
  /**
   * A separate view model for resending the verification e-mail, with its own progress and result.
   */
  private val verificationViewModel: RequestNewVerificationLinkViewModel by viewModel()
  /**
   * Non-null only between onViewCreated and onDestroyView; onSubmitClick returns when it is null.
   */
  private var binding: FragmentEditMyProfileBinding? = null
  /**
   * Set only when binding the custom tabs service succeeds, so onDestroyView unbinds only a bound
   * connection.
   */
  private var customTabsConnection: CustomTabsServiceConnection? = null

  /**
   * Scores an option 1.0 when it starts with the typed text, else 0.0. String.startsWith is
   * case-sensitive, so "Ca" scores Canada 1.0 but "ca" scores it 0.0.
   */
  private val startsWith = SimilarityMatcher { option, typed -> if (option.startsWith(typed)) 1.0 else 0.0 }
  /**
   * The four adapters are set in onViewCreated before profileState is observed, so showForm never
   * reads them uninitialized.
   */
  private lateinit var genderAdapter: AutoCompleteAdapter<GenderOptionEntity>
  private lateinit var referralAdapter: AutoCompleteAdapter<ReferralOption>
  private lateinit var countryAdapter: AutoCompleteAdapter<CountryEntity>
  private lateinit var provinceAdapter: AutoCompleteAdapter<ProvinceEntity>

  /**
   * Forwards only the final text of each edit; the before and during callbacks do nothing.
   */
  private fun watcher(onChange: (String) -> Unit) = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = onChange(s.toString())
  }

  /**
   * Lazy and built once per fragment, so each of the 11 fields keeps the same watcher object
   * across every render and view recreation. Each entry pairs the form's field with its layout and
   * input, and with a watcher that writes the field's pending value.
   */
  private val textFields: List<Triple<(ProfileFormView) -> TextFieldView, (FragmentEditMyProfileBinding) -> Pair<TextInputLayout, TextInputEditText>, TextWatcher>> by lazy {
    listOf(
      Triple({ f: ProfileFormView -> f.cellPhoneView }, { b: FragmentEditMyProfileBinding -> b.cellPhoneLayout to b.cellPhoneInput }, watcher(viewModel::setPendingCellPhone)),
      Triple({ f: ProfileFormView -> f.workPhoneView }, { b: FragmentEditMyProfileBinding -> b.workPhoneLayout to b.workPhoneInput }, watcher(viewModel::setPendingWorkPhone)),
      Triple({ f: ProfileFormView -> f.homePhoneView }, { b: FragmentEditMyProfileBinding -> b.homePhoneLayout to b.homePhoneInput }, watcher(viewModel::setPendingHomePhone)),
      Triple({ f: ProfileFormView -> f.addressView }, { b: FragmentEditMyProfileBinding -> b.addressLayout to b.addressInput }, watcher(viewModel::setPendingAddress)),
      Triple({ f: ProfileFormView -> f.cityView }, { b: FragmentEditMyProfileBinding -> b.cityLayout to b.cityInput }, watcher(viewModel::setPendingCity)),
      Triple({ f: ProfileFormView -> f.postalCodeView }, { b: FragmentEditMyProfileBinding -> b.postalCodeLayout to b.postalCodeInput }, watcher(viewModel::setPendingZip)),
      Triple({ f: ProfileFormView -> f.emergencyContactName }, { b: FragmentEditMyProfileBinding -> b.emergencyContactNameLayout to b.emergencyContactNameInput }, watcher(viewModel::setPendingEmergencyName)),
      Triple({ f: ProfileFormView -> f.emergencyContactRelationshipView }, { b: FragmentEditMyProfileBinding -> b.emergencyContactRelationshipLayout to b.emergencyContactRelationshipInput }, watcher(viewModel::setPendingEmergencyRelationship)),
      Triple({ f: ProfileFormView -> f.emergencyContactPhoneView }, { b: FragmentEditMyProfileBinding -> b.emergencyContactPhoneLayout to b.emergencyContactPhoneInput }, watcher(viewModel::setPendingEmergencyPhone)),
      Triple({ f: ProfileFormView -> f.emergencyContactEmailView }, { b: FragmentEditMyProfileBinding -> b.emergencyContactEmailLayout to b.emergencyContactEmailInput }, watcher(viewModel::setPendingEmergencyEmail)),
      Triple({ f: ProfileFormView -> f.middleNameView }, { b: FragmentEditMyProfileBinding -> b.middleNameLayout to b.middleNameInput }, watcher(viewModel::setPendingMiddleName)),
    )
  }
  /**
   * Passes the checkbox state on as the pending e-mail opt-in.
   */
  private val emailOptInListener = CompoundButton.OnCheckedChangeListener { _, checked -> viewModel.setPendingEmailOptIn(checked) }
  /**
   * Checked maps to YES, unchecked to NO.
   */
  private val waiverListener = CompoundButton.OnCheckedChangeListener { _, checked ->
    viewModel.setPendingLiabilityWaiverAgreement(if (checked) LiabilityWaiverAgreementState.YES else LiabilityWaiverAgreementState.NO)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = FragmentEditMyProfileBinding.bind(view)
    this.binding = binding

    // All four adapters start with no options; only country and province get the startsWith
    // matcher.
    genderAdapter = EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure(this, R.layout.autocomplete_row, 0, emptyList()).invoke()
    referralAdapter = EditProfileFragmentSpecialInlinedNoFilterAutoCompleteAdapterDefaultClosure2(this, R.layout.autocomplete_row, 0, emptyList()).invoke()
    countryAdapter = EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure(this, R.layout.autocomplete_row, 0, emptyList(), startsWith, 1.0) { it }.invoke()
    provinceAdapter = EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure2(this, R.layout.autocomplete_row, 0, emptyList(), startsWith, 1.0) { it }.invoke()
    // bindOptions hands each pick's input and index to its closure.
    bindOptions(binding.genderInput, genderAdapter, EditProfileFragmentBindGenderAutoCompleteInlinedOnItemClickDoClosure(genderAdapter, this))
    bindOptions(binding.referralInput, referralAdapter, EditProfileFragmentBindReferralTypesAutoCompleteInlinedOnItemClickDoClosure(referralAdapter, this))
    bindOptions(binding.countryInput, countryAdapter, EditProfileFragmentBindCountryAutoCompleteInlinedOnItemClickDoClosure(countryAdapter, this))
    bindOptions(binding.provinceInput, provinceAdapter, EditProfileFragmentBindProvincesAutoCompleteInlinedOnItemClickDoClosure(provinceAdapter, this))

    binding.submitButton.setOnSafeClickListener(EditProfileFragmentOnViewCreatedClosure1x2x3(this))
    // Opens the waiver; its result arrives through WAIVER_SIGNED_KEY below.
    binding.readWaiverButton.setOnClickListener {
      findNavController().navigate(EditProfileDirections.actionEditProfileFragmentToLiabilityWaiverFragment())
    }
    binding.editAccountButton.setOnClickListener { openConnectAccount() }
    binding.resendVerificationButton.setOnClickListener { verificationViewModel.requestNewVerificationLink() }
    // The resend button stays disabled while a request runs.
    verificationViewModel.inProgress.observe(viewLifecycleOwner) { binding.resendVerificationButton.isEnabled = !it }
    verificationViewModel.result.observe(viewLifecycleOwner) { result ->
      val message = if (result is Result2.Success) R.string.login_email_sent else R.string.login_verification_email_error
      Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
    // The picker opened in showForm returns an epoch-day Long under BIRTH_DATE_KEY. LiveData hands
    // the latest value to a new observer, so a recreated view applies it again.
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Long>(BIRTH_DATE_KEY)
      ?.observe(viewLifecycleOwner) { viewModel.setPendingBirthDate(LocalDate.ofEpochDay(it)) }
    // The Boolean is not read: any value set under the key marks the waiver agreed.
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(WAIVER_SIGNED_KEY)
      ?.observe(viewLifecycleOwner) { viewModel.setPendingLiabilityWaiverAgreement(LiabilityWaiverAgreementState.YES) }

    // Every profileState value redraws through render while the view is started.
    viewModel.profileState.observe(viewLifecycleOwner) { render(binding, it) }
    // Runs on each view creation, with a ProfileParam built from current resources and today's
    // date.
    viewModel.initialize(profileParam())
  }

  /**
   * Attaches the adapter and forwards each picked row's index together with its input.
   */
  private fun <T> bindOptions(input: AutoCompleteTextView, adapter: AutoCompleteAdapter<T>, onPick: (AutoCompleteTextView, Int) -> Unit) {
    input.setAdapter(adapter)
    input.setOnItemClickListener { _, _, index, _ -> onPick(input, index) }
  }

  /**
   * Gathers the site id, locale, colours, messages and birth date range for the view model;
   * strings resolve in the current locale.
   */
  private fun profileParam(): ProfileParam {
    val context = requireContext()
    val today = LocalDate.now()
    // Birth dates range from today minus 120 years up to today.
    return ProfileParam(
      siteId = CredentialsManager.getInstance(context).siteId,
      locale = Locale.getDefault(),
      emptyFullName = getString(R.string.profile_edit_no_name),
      emptyFullNameColor = ContextCompat.getColor(context, R.color.brandColor),
      fullNameColor = ContextCompat.getColor(context, android.R.color.black),
      errorTitle = getString(R.string.generic_error_message_header),
      errorMessage = getString(R.string.generic_error_message),
      genericTitle = getString(R.string.sorry),
      birthDateFormatter = DateFormats.dateFormatter(),
      minDate = today.minusYears(120),
      maxDate = today,
      requiredFieldMessage = getString(R.string.profile_edit_required),
      dateErrorMessage = getString(R.string.profile_edit_invalid_date),
      countryErrorMessage = getString(R.string.requirement_country_missing),
      stateErrorMessage = getString(R.string.profile_edit_state_missing),
      emptyOptionLabel = getString(R.string.profile_edit_not_applicable),
    )
  }

  /**
   * Hides the message and call button first, so views from an earlier Phone or ErrorState don't
   * stay on screen.
   */
  private fun render(binding: FragmentEditMyProfileBinding, state: ProfileViewState) {
    binding.messageText.visibility = View.GONE
    binding.callStudioButton.visibility = View.GONE
    // Ready and Invalid both show the form; Client shows only the name.
    when (state) {
      is ProfileViewState.Ready -> showForm(binding, state.fields, state.client.fullName)
      is ProfileViewState.Invalid -> showForm(binding, state.fields, state.client.fullName)
      is ProfileViewState.Client -> binding.nameText.text = state.client.fullName
      is ProfileViewState.Phone -> {
        binding.messageText.visibility = View.VISIBLE
        binding.messageText.setText(R.string.profile_edit_ask_studio)
        (state.phoneInfo as? PhoneInfo.Available)?.let {
          // The call button shows only when the phone info is Available; otherwise only the
          // message shows.
          binding.callStudioButton.visibility = View.VISIBLE
          binding.callStudioButton.setOnClickListener(EditProfileFragmentApplyCallLocationViewClosure(it))
        }
      }
      is ProfileViewState.ErrorState -> {
        binding.messageText.visibility = View.VISIBLE
        // Title and message fill profile_edit_error's placeholders.
        binding.messageText.text = getString(R.string.profile_edit_error, state.title, state.message)
      }
      // These states leave everything as the reset above left it.
      ProfileViewState.IdleState, ProfileViewState.Empty -> Unit
    }
  }

  private fun showForm(binding: FragmentEditMyProfileBinding, fields: ProfileFormView, fullName: String) {
    binding.nameText.text = fullName
    // Each text field gets its form data, layout and input, along with its fixed watcher.
    textFields.forEach { (field, views, watcher) ->
      val (layout, input) = views(binding)
      field(fields).bindTextInput(layout, input, watcher)
    }
    fields.genderView.bindTextField(binding.genderLayout, binding.genderInput, genderAdapter)
    fields.referralView.bindTextField(binding.referralLayout, binding.referralInput, referralAdapter)
    fields.countryView.bindTextField(binding.countryLayout, binding.countryInput, countryAdapter)
    fields.provinceView.bindTextField(binding.provinceLayout, binding.provinceInput, provinceAdapter)
    fields.emailOptInView.bindCheckBoxField(binding.emailOptInLayout, binding.emailOptInCheckBox, emailOptInListener)
    fields.liabilityWaiverView.bindLiabilityWaiver(binding.liabilityWaiverLayout, binding.liabilityWaiverCheckBox, waiverListener)
    // Reads the waiver layout's visibility after bindLiabilityWaiver has set it, so the read
    // button shows and hides with the waiver.
    binding.readWaiverButton.visibility = binding.liabilityWaiverLayout.visibility

    val birthDate = fields.birthDateView
    binding.birthDateLayout.visibility = if (birthDate.isVisible) View.VISIBLE else View.GONE
    binding.birthDateLayout.error = birthDate.errorMessage
    binding.birthDateInput.setText(birthDate.formattedDate)
    // Not focusable, so no keyboard opens: a tap opens the date picker instead.
    binding.birthDateInput.isFocusable = false
    binding.birthDateInput.setOnClickListener {
      // The picker gets the range as epoch days and starts at the draft date, or at maxDate when
      // there is none. It returns the pick under BIRTH_DATE_KEY.
      findNavController().navigate(
        EditProfileDirections.actionEditProfileToBirthdayDatePickerDialog(
          birthDate.minDate.toEpochDay(), birthDate.maxDate.toEpochDay(),
          (birthDate.draftDate ?: birthDate.maxDate).toEpochDay(), BIRTH_DATE_KEY, true,
        )
      )
    }
    binding.emergencyContactHeader.visibility = if (fields.emergencyContactGroupVisible) View.VISIBLE else View.GONE
    binding.additionalInfoHeader.visibility = if (fields.additionalInfoHeaderVisible) View.VISIBLE else View.GONE
    // The submit button shows only once a form has been bound.
    binding.submitButton.visibility = View.VISIBLE
  }

  /** Sends the pending edits once they are checked; the answer closes the editor or tells what went wrong. */
  internal fun onSubmitClick() {
    // A tap after onDestroyView does nothing.
    val binding = binding ?: return
    // The loading overlay shows before validation and publishing start.
    binding.root.updateConstraintsAnimated { setVisibility(binding.loadingOverlay.root, true) }
    viewModel.validatePendingChanges()
    // Validation runs first; the closure gets the binding so it can act on the answer.
    viewModel.publishUpdates(EditProfileFragmentOnViewCreatedClosure1x2x5(binding, this))
  }

  /** The Connect account page in a custom tab, whose closing reloads the identity; a plain one without a tabs service. */
  private fun openConnectAccount() {
    val context = requireContext()
    fun launch(session: CustomTabsSession?) {
      // Uses the session when connected, else a builder without one.
      val builder = session?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
      builder.branded(context).build().launchUrl(context, viewModel.profileUri)
    }
    val connection = object : CustomTabsServiceConnection() {
      // Launch waits for the service to connect; the session's callback gets this fragment.
      override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) =
        launch(client.newSession(CustomTabsNavigationCallback(this@EditProfileFragment)))

      // A lost connection changes nothing here.
      override fun onServiceDisconnected(name: ComponentName?) = Unit
    }
    // A browser package that supports custom tabs, or null.
    val browser = CustomTabsClient.getPackageName(context, null)
    // Falls back to launching at once without a session when there is no such browser or binding
    // fails.
    if (browser != null && CustomTabsClient.bindCustomTabsService(context, browser, connection)) {
      customTabsConnection = connection
    } else {
      launch(null)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Unbinds before the binding is dropped; requireContext is valid here because the fragment is
    // still attached.
    customTabsConnection?.let { requireContext().unbindService(it) }
    customTabsConnection = null
    binding = null
  }

  companion object {
    /**
     * The picker receives this key in its args and writes its result under it.
     */
    private const val BIRTH_DATE_KEY = "EditProfileFragment.birthDate"
    /** Set by the waiver screen once the signed waiver is sent: the editor then shows it agreed to. */
    const val WAIVER_SIGNED_KEY = "EditProfileFragment.waiverSigned"
  }
}
