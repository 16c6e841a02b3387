/*
 * Drives app startup: onCreate reads launch extras and sets up logging and the watermark, and
 * every onResume runs a Play services and notification check that leads into observeInitState.
 * That method subscribes once to the view model's InitState stream and requests initialization,
 * and each emitted state shows a dialog, asks about location, or routes onward. Routing first
 * slides the watermark out, then starts the screen chosen from the push, visit or review extras
 * stored in onCreate. Several dialogs end the activity through createFinishListener, while the
 * notification and Play services dialogs resume initialization from their callbacks.
 */
package com.weldaza.fma.feature.splash

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import logging.Logger

import json.JsonUtils

import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.util.AnalyticsTracker
import com.weldaza.fma.util.AnalyticsTracker2
import com.weldaza.fma.util.BackgroundLocationChecker
import com.weldaza.fma.util.DeviceRegistrationUtils
import com.weldaza.fma.util.DialogButtonFactory
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.util.PermissionChecks
import com.weldaza.reformfittrainingclub.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import analytics2.PendoLogSink

import logging.LogSinks

import sinks.DefaultLogSink

import v4.InitState

import app.databinding.SplashBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

/**
 * Splash screen shown while application data is initialized.
 */
open class SplashActivity : BmaAppCompatActivity() {

    companion object {

        /**
         * Alias for View.GONE, used when the watermark ends its slide-out in the hidden state.
         */
        private const val VISIBILITY_GONE = View.GONE

        /**
         * Key in the "FMAPref" preferences recording that the first-run notification prompt has
         * been answered, so it is shown at most once per install's stored preferences.
         */
        private const val FIRST_TIME_NOTIFICATION_PERMISSION = "SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION"
    }

    /**
     * Assigned in onCreate before any dialog or animation code reads binding.watermark.
     */
    private lateinit var binding: SplashBinding

    /**
     * If currently hiding the watermark.
     */
    private var mWatermarkHidden: Boolean = false

    /**
     * Set from the launch extras in onCreate; any non-null value sends a successful init straight
     * to the bottom navigation screen and triggers the "LaunchedFromNotification" event on each
     * resume.
     */
    private var pushMessage: String? = null
    /**
     * Visit parcel from the launch extras, forwarded to the bottom navigation screen under the
     * same key when no push message is present.
     */
    private var visit: Visit? = null
    /**
     * Start action from the extras; only the value "visitReview" is acted on, enabling reviewEvent
     * parsing and the review deep link.
     */
    private var startAction: String? = null
    /**
     * Parsed only when startAction is "visitReview"; used only if its userId and masterLocationId
     * match the successful init state.
     */
    private var reviewEvent: ReviewEvent? = null
    /**
     * Guards observer registration so repeated onResume calls don't stack duplicate observers on
     * the init state LiveData.
     */
    private var initStarted: Boolean = false

    /**
     * Created in onCreate with this activity; all dialogs go through it, so it must exist before
     * onResume calls checkNotificationPermission.
     */
    private lateinit var dialogHelper: DialogButtonFactory

    // determines if Google Play Service is available on the device
    private fun checkPlayServices(): Boolean {
        // Any result other than SUCCESS is reported to the user and makes the method return false.
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            // Resolvable errors get the "disabled notifications" text, all others the
            // "unsupported" text; both dialogs continue initialization when dismissed.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                showPlayServicesMessage(R.string.gcm_disabled_notifications)
            } else {
                showPlayServicesMessage(R.string.gcm_unsupported_notifications)
            }
            return false
        }
        return true
    }

    /**
     * Resolved through Koin; accessed in onCreate for analytics attributes, so the view model
     * exists before any state is observed.
     */
    private val viewModel: SplashViewModel by viewModel()

    /**
     * Invoked once per onCreate with Unit before the layout is inflated.
     */
    private val forcedLogoutEvents: ReportForcedLogoutEvents by inject()

    private fun observeInitState() {
        // The observer is bound to this activity's lifecycle and is registered only on the first
        // call; initialize below still runs on every call, including each resume.
        if (!initStarted) viewModel.initState().observe(this) { status ->
            when (status) {
                // Both connectivity states show the no-internet dialog whose button finishes the
                // activity.
                InitState.NoConnection -> dialogHelper.showNoInternetConnectionDialog(
                    createFinishListener()
                )

                InitState.NoNetwork -> dialogHelper.showNoInternetConnectionDialog(
                    createFinishListener()
                )

                is InitState.Error -> {
                    showServerError(status.throwable)
                }

                // Nothing to do while loading
                InitState.Loading -> Unit

                // The update dialog's positive button opens the Play Store; other buttons do
                // nothing here.
                InitState.UpdateRequired -> showUpdateDialog()

                // Leads to a re-initialization with needsLocationPermissionFlag set, which emits a
                // new state to this same observer.
                InitState.LocationPrompt -> requestLocationPermission()

                // Terminal states go through routeByInitState, which animates before navigating.
                InitState.Unauthorized,
                is InitState.Success,
                is InitState.Redirect -> routeByInitState(status)
            }
        }

        // Set outside the guard so the first call, whichever path reaches it, marks the observer
        // as registered.
        initStarted = true
        viewModel.initialize(
            InitializeApplicationData.InitializeCommand.InitializeRequest()
        )
    }

    /**
     * Shared by the connectivity and server error dialogs: any click ends the splash activity.
     */
    private fun createFinishListener() = DialogInterface.OnClickListener { _, _ ->
        finish()
    }

    private fun routeByInitState(initState: InitState) {
        // If location permission is granted, notify GeofenceRegistrationReceiver
        // to register geofences.
        if (PermissionChecks.hasLocationPermission(this)) {
            // The geofence broadcast is sent before the animation, for every routed state, as long
            // as location permission is held.
            val intent = Intent(this, GeofenceRegistrationReceiver::class.java)
            intent.action = "com.weldaza.reformfittrainingclub.GEOFENCE_REGISTER"
            sendBroadcast(intent)
        }

        // Navigation runs inside the animation-end callback, so the screen change waits until the
        // watermark has finished sliding.
        animateAndNavigate {
            when (initState) {
                is InitState.Success -> {
                    // Launch sources are checked in order: push message, then visit, then a
                    // matching review event, then the default bottom navigation.
                    if (pushMessage != null) {
                        NavigationActivityHelper.startBottomNavigationActivity(this)
                    } else if (visit != null) {
                        val parameters = Bundle()
                        parameters.putParcelable(
                            "AlarmReceiver.EXTRA_VISIT_CHECK_IN",
                            visit
                        )
                        NavigationActivityHelper.startBottomNavigationActivity(
                            this@SplashActivity.application,
                            parameters
                        )
                    } else if ("visitReview" == startAction &&
                        initState.userId == reviewEvent?.userId &&
                        initState.locationId == reviewEvent?.masterLocationId
                    ) {
                        reviewEvent?.let { event ->
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                viewModel.getEventUri(event.eventId)
                            ).apply {
                                // The view intent runs in a new task with CLEAR_TOP, started
                                // through TaskStackBuilder on the application context.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                            TaskStackBuilder
                                .create(applicationContext)
                                .addNextIntent(intent)
                                .startActivities()
                        }
                    } else {
                        NavigationActivityHelper.startBottomNavigationActivity(application)
                    }
                }

                InitState.Unauthorized -> {
                    // A single sign-in button with no negative or neutral option.
                    val buttons = DialogButtonFactory.createButtons(
                        positiveText = getString(R.string.sign_in),
                        negativeText = null,
                        neutralText = null
                    )
                    dialogHelper.showDialog(
                        title = getString(R.string.sorry),
                        message = getString(R.string.generic_error_message_header),
                        buttons = buttons
                    ) { _, _ ->
                        val intent = Intent(this, AuthenticationActivity::class.java)
                        val args = AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN)
                        intent.putExtras(args.toBundle())
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // Builds a back stack of SplashActivity beneath AuthenticationActivity in
                        // LOGIN mode, so backing out of sign-in returns to the splash flow.
                        TaskStackBuilder.create(applicationContext)
                            .addNextIntent(Intent(this, SplashActivity::class.java))
                            .addNextIntent(intent)
                            .startActivities()
                    }
                }

                InitState.Redirect -> NavigationActivityHelper.startInitLocationActivity(this)

                else -> {}
            }
        }
    }

    // Opens the app's Play Store page; finishes if nothing can handle it
    private fun openPlayStore() {
        val appPackageName = "com.weldaza.reformfittrainingclub"
        val uriString = String.format(Locale.US, "market://details?id=%1\$s", appPackageName)
        val uri = Uri.parse(uriString)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // If no installed activity handles the market URI, the failure is logged and the splash
        // screen closes instead of staying on the prompt.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Logger.instance.log("No Intent available to handle action")
            finish()
        }
    }

    private fun showServerError(exception: Throwable?) {
        exception?.let {
            // The original throwable is wrapped as the cause of a new one; a null error is logged
            // with a fresh Throwable and a note that it was null.
            Logger.instance.logError(Throwable(it), "onServerRequestError: when trying to start application")
        } ?: Logger.instance.logError(
            Throwable(),
            "onServerRequestError: when trying to start application. Error was null."
        )
        // The server error dialog always follows, and its button finishes the activity.
        dialogHelper.showServerErrorDialog(createFinishListener())
    }

    private fun checkNotificationPermission() {
        // first check if Google Play Service exists on the device
        if (checkPlayServices()) {
            val sharedPreferences = getSharedPreferences(
                "FMAPref",
                MODE_PRIVATE
            )
            // First-run path: the flag is written on any button click in the dialog, before the
            // choice is handled, so the prompt is not shown again.
            if (!sharedPreferences.getBoolean(FIRST_TIME_NOTIFICATION_PERMISSION, false)) {
                dialogHelper.showNotificationPermissionDialog(positiveClick =
                    { _, which ->
                        sharedPreferences.edit()
                            .putBoolean(FIRST_TIME_NOTIFICATION_PERMISSION, true)
                            .apply()
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Accepting tracks the event and registers the device with
                            // notifications enabled; any other button tracks a denial and only
                            // fetches a token through the utility.
                            AnalyticsTracker2.getInstance()
                                .trackEvent("PushNotificationAccepted")
                            DeviceRegistrationUtils.registerDevice(this, true)
                        } else {
                            AnalyticsTracker2.getInstance()
                                .trackEvent("PushNotificationDenied")
                            DeviceRegistrationUtils.fetchTokenIfNotificationsEnabled(this)
                        }

                        val prefs = PreferenceManager.getDefaultSharedPreferences(
                            this
                        )
                        prefs.edit()
                            .putBoolean(
                                getString(
                                    R.string.preference_key_notification
                                ),
                                which == DialogInterface.BUTTON_POSITIVE
                            )
                            .apply()

                        observeInitState()
                    })
            } else {
                // Later launches skip the prompt, register the device with false, and go straight
                // to initialization.
                DeviceRegistrationUtils.registerDevice(this, false)

                observeInitState()
            }
        }
    }

    private fun requestLocationPermission() {
        // Show the store prompt first when the checker asks for it; otherwise continue
        // initializing with the location permission flag set
        if (BackgroundLocationChecker.shouldShowPrompt(this)) {
            // Positive opens the Play Store; negative dismisses and retries initialization with
            // the location flag; any other button is ignored.
            dialogHelper.showPlayStorePromptDialog(
                listener = { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()
                            openPlayStore()
                        }

                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialog.dismiss()
                            viewModel.initialize(
                                InitializeApplicationData.InitializeCommand.InitializeRequest(
                                    needsLocationPermissionFlag = true
                                )
                            )
                        }

                        else -> {}
                    }
                })
        } else {
            // Without the prompt, initialization is requested again at once with
            // needsLocationPermissionFlag = true.
            viewModel.initialize(
                InitializeApplicationData.InitializeCommand.InitializeRequest(
                    needsLocationPermissionFlag = true
                )
            )
        }
    }

    private fun showUpdateDialog() {
        // Only the positive button is handled, so other buttons leave the update-required state on
        // screen.
        dialogHelper.showUpdateRequiredDialog(listener = { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss()
                openPlayStore()
            }
        })
    }

    // Shows a message that can be suppressed; initialization continues once it is dismissed
    private fun showPlayServicesMessage(message: Int) {
        // The preference key lets the helper suppress the dialog; initialization continues from
        // its callback.
        dialogHelper.showDontShowAgainDialog(
            R.string.sorry,
            message,
            "SplashActivity.DONT_SHOW_AGAIN_PREF"
        ) {
            observeInitState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Analytics starts before the log sinks are planted and before the layout is inflated.
        AnalyticsTracker.initNewRelic(this, viewModel.analyticsAttributes())

        // Plant log sinks
        LogSinks.plant(DefaultLogSink())
        // Both sinks are planted on every onCreate.
        LogSinks.plant(PendoLogSink())

        forcedLogoutEvents(Unit)
        binding = SplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // by default the image is a "Watermark" meant to be in the background
        // darken the image by adding a color filter and set the filter mode to multiply
        binding.watermark.setColorFilter(
            ContextCompat.getColor(this, R.color.watermarkColor),
            PorterDuff.Mode.MULTIPLY
        )

        // Must be created before onResume, since checkNotificationPermission and every init state
        // use it.
        dialogHelper = DialogButtonFactory(this)

        // With no extras none of the launch fields are set, so a successful init opens the default
        // bottom navigation screen.
        intent.extras?.let {
            viewModel.handleExtras(it)
            pushMessage = it.getString("com.weldaza.fma.messaging.EXTRA_MESSAGE")
            // API 33 and above use the typed getParcelable; older versions fall back to the
            // deprecated untyped form.
            visit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN", Visit::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN")
            }
            startAction = it.getString("StartAction")
            // The review event JSON is parsed only for the "visitReview" action.
            if ("visitReview" == startAction) {
                reviewEvent = JsonUtils.fromJson(
                    it.getString("ReviewEvent"),
                    ReviewEvent::class.java
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (pushMessage != null) {
            AnalyticsTracker2.getInstance()
                .trackEvent("LaunchedFromNotification")
        }
        // Runs on every resume, so each return to this activity checks notifications and requests
        // initialization again.
        checkNotificationPermission()
    }

    private fun animateWatermark(toAnimate: View, listener: Animation.AnimationListener) {
        val res = resources
        // Moves the view straight down by twice its height; for example, a 200 px watermark ends
        // 400 px below where it started.
        val animation: Animation = TranslateAnimation(
            0f,
            0f,
            0f,
            (toAnimate.height * 2).toFloat()
        )
        animation.interpolator = DecelerateInterpolator()
        // Duration comes from the platform's medium animation time resource.
        animation.duration = res.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        animation.setAnimationListener(listener)
        toAnimate.startAnimation(animation)
    }

    private fun animateAndNavigate(b: () -> Unit) {
        val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The hidden flag flips when the animation starts; starting from false, the first
                // slide marks the watermark hidden.
                mWatermarkHidden = !mWatermarkHidden
            }

            override fun onAnimationEnd(animation: Animation) {
                // The visibility matches the flag at the end, so after the first slide the
                // watermark becomes GONE, and only then does the navigation block run.
                binding.watermark.visibility = if (!mWatermarkHidden) View.VISIBLE else VISIBILITY_GONE
                b()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
        animateWatermark(binding.watermark, animationListener)
    }
}
