/*
 * Walks the user through a fixed chain of requirements in a dialog, one step at a time: fine
 * location, then background location, then device location services, then notifications. When
 * every step holds, it saves the opt-in status and asks the host OptinActivity to enable learning.
 * onViewCreated renders the first unmet step. The continue button goes through
 * PermissionViewModel, and its requestPermissionEvent observer launches the matching permission
 * request, settings resolution or app-settings screen. Four activity-result launchers receive the
 * outcomes and either advance the chain or end the task with a RESULT_CANCELED result carrying a
 * reason string. showRationale marks a detour to a settings screen, so that onResume re-checks the
 * chain once on return.
 */
package com.motorola.mya.semantic.ui.screen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.material.button.MaterialButton
import com.motorola.mya.R
import com.motorola.mya.engine.common.CEUtils
import com.motorola.mya.semantic.utils.Utils

/**
 * The host activity must be an OptinActivity, because many paths cast activity to it with as or !!
 * and would throw otherwise.
 */
class AllPermissionFragment  : DialogFragment() {
    private lateinit var propView: LinearLayout
    private lateinit var propFirstViewTv: TextView
    private lateinit var selectView: LinearLayout
    private lateinit var selectViewTv: TextView
    private lateinit var permissionAcceptButton: MaterialButton
    private lateinit var closeButton: ImageView
    private lateinit var personalizePermissionText: TextView
    private lateinit var aiservicesIconView: ImageView
    private lateinit var aiservicesTitleView: TextView
    private lateinit var viewModel: PermissionViewModel
    /**
     * Only 0 or 1 is used: it is set to 1 just before opening a settings screen, and onResume
     * resets it to 0 after handling the return.
     */
    private var showRationale = 0
    /**
     * Starts true and is recomputed only in feedback mode, so outside feedback mode the
     * notification step always counts as met.
     */
    private var isNotificationEnabled = true

    /**
     * After a background-location grant, the chain continues in the same order as elsewhere:
     * location services first, then notifications, then completion.
     */
    private val requestBackgroundPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            CEUtils.logD(TAG, "ACCESS_BACKGROUND_LOCATION permission granted")
            if (!isLocationServicesEnabled()) {
                setLocationSettingView()
            } else if (!checkIsNotificationEnabled()) {
                setNotificationRequireView()
            } else {
                saveOptinStatusCallEnableLearning()
            }
        } else {
            // A denial shows the error toast and ends the task through sentFailedResult.
            CEUtils.logD(TAG, "ACCESS_BACKGROUND_LOCATION permission denied")
            val activity = activity as OptinActivity
            val errorMsg = getString(R.string.toast_error_msg)
            activity.displayToastMsg(errorMsg)
            sentFailedResult(PERMISSION_DENIED_LOCATION)
        }
    }

    private val requestAccessPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A grant only switches the dialog to the background-location explanation; the user
            // must press continue again to trigger that request.
            CEUtils.logD(TAG, "ACCESS_FINE_LOCATION permission granted")
            setBackGroundLocView()
        } else {
            CEUtils.logD(TAG, "ACCESS_FINE_LOCATION permission denied")
            val activity = activity as OptinActivity
            val errorMsg = getString(R.string.toast_error_msg)
            activity.displayToastMsg(errorMsg)
            sentFailedResult(PERMISSION_DENIED_LOCATION)
        }
    }

    private val requestNotificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Notifications are the last step, so a grant completes onboarding directly.
            CEUtils.logD(TAG, "POST_NOTIFICATION permission granted")
            saveOptinStatusCallEnableLearning()
        } else {
            // A denial shows the error toast and ends the task through sentFailedResult.
            CEUtils.logD(TAG, "POST_NOTIFICATION permission denied")
            val activity = activity as OptinActivity
            val errorMsg = getString(R.string.toast_error_msg)
            activity.displayToastMsg(errorMsg)
            sentFailedResult(PERMISSION_DENIED_LOCATION)
        }
    }

    /**
     * Receives the outcome of the location-settings resolution dialog started by
     * callLocationSetting.
     */
    private val locationSettingsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            CEUtils.logD(TAG, "Location settings enabled")
            if (!checkIsNotificationEnabled()) {
                setNotificationRequireView()
            } else {
                saveOptinStatusCallEnableLearning()
            }
        } else {
            // Any other result code, including the user dismissing the dialog, ends the task with
            // LOCATION_SETTING_FAILED.
            CEUtils.logD(TAG, "Location settings not enabled")
            val activity = activity as OptinActivity
            val errorMsg = getString(R.string.toast_error_msg)
            activity.displayToastMsg(errorMsg)
            sentFailedResult(LOCATION_SETTING_FAILED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.NewCustomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Outside taps must not dismiss the dialog; closing goes only through the close button,
        // back press or cancel handlers.
        dialog?.setCanceledOnTouchOutside(false)
        val rootView = inflater.inflate(
            R.layout.all_permission_fragment,
            container,
            false
        )
        dialog?.getWindow()?.setBackgroundDrawableResource(R.drawable.rounded_corner)
        dialog?.getWindow()?.setElevation(0f)
        // Sets the starting width to 80% of the screen, for example 1080 px gives 864 px. Each
        // step view later narrows it to SCREEN_WIDTH through setScreenSize.
        dialog?.getWindow()?.setLayout(
            (resources.displayMetrics.widthPixels * 0.8).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // after returning from the settings screen, continue from the current step
        if (showRationale != 0) {
            if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                && isLocationServicesEnabled()
                && checkIsNotificationEnabled()
            ) {
                // if all permissions are granted then onboarding is completed.
                saveOptinStatusCallEnableLearning()
            } else if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                setFineLocView()
            } else if (!isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                setBackGroundLocView()
            } else if (!isLocationServicesEnabled()) {
                setLocationSettingView()
            } else if (!checkIsNotificationEnabled()) {
                setNotificationRequireView()
            } else {
                sentFailedResult(PERMISSION_DENIED_LOCATION)
                activity?.finishAndRemoveTask()
            }
            // Reset so that later resumes, such as returning from the resolution dialog, do not
            // re-run this evaluation.
            showRationale = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! assertions require all of these ids to exist in all_permission_fragment.
        permissionAcceptButton = view.findViewById<MaterialButton>(R.id.continueButton)!!
        propView = view.findViewById<LinearLayout>(R.id.propView)!!
        propFirstViewTv = view.findViewById<TextView>(R.id.propView1)!!
        selectView = view.findViewById<LinearLayout>(R.id.selectView)!!
        selectViewTv = view.findViewById<TextView>(R.id.propView2)!!
        closeButton = view.findViewById<ImageView>(R.id.closeButton)!!
        personalizePermissionText = view.findViewById<TextView>(R.id.personalizePermissionText)!!
        aiservicesTitleView = view.findViewById<TextView>(R.id.aiservicesTitleView)!!
        aiservicesIconView = view.findViewById<ImageView>(R.id.aiservicesIconView)!!
        // Scoped to the activity, so the same PermissionViewModel instance is shared with
        // OptinActivity.
        viewModel = ViewModelProvider(requireActivity()).get(PermissionViewModel::class.java)

        // Picks the first unmet step in the chain order. When everything is met and opt-in was
        // already completed, the activity just finishes.
        if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            setFineLocView()
        } else if (!isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            setBackGroundLocView()
        } else if (!isLocationServicesEnabled()) {
            setLocationSettingView()
        } else if (!checkIsNotificationEnabled()) {
            setNotificationRequireView()
        } else if (!(activity as OptinActivity?)!!.isOptinCompleted) {
            saveOptinStatusCallEnableLearning()
        } else {
            activity?.finishAndRemoveTask()
        }

        // Only true events act. The state is re-checked at event time rather than remembering
        // which view is shown, so the action always matches the first unmet step.
        viewModel.requestPermissionEvent.observe(viewLifecycleOwner) { shouldRequestPermission ->
            if (shouldRequestPermission) {
                if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // A true rationale flag means the user already denied once. In that case the
                    // app settings screen is opened instead of the system dialog, and
                    // showRationale lets onResume continue on return.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        requestAccessPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        showRationale = 1
                        (activity as OptinActivity?)!!.openAppSettings()
                    }
                } else if (!isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // Refreshes the view before requesting, since this path can be reached without
                    // going through the fine-location launcher.
                    setBackGroundLocView()
                    requestBackgroundLocationPermission()
                } else if (!isLocationServicesEnabled()) {
                    // The Boolean result is not used here; the outcome arrives through
                    // locationSettingsResultLauncher.
                    callLocationSetting()
                } else if (!checkIsNotificationEnabled()) {
                    // Same rationale handling as fine location, applied to POST_NOTIFICATIONS.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                        requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        showRationale = 1
                        (activity as OptinActivity?)!!.openAppSettings()
                    }
                }
            }
        }

        permissionAcceptButton.setOnClickListener {
            viewModel.requestLocPermission()
        }
        // Closing records USER_CANCELED as the reason, shows the error toast and ends the task.
        closeButton.setOnClickListener { v: View? ->
            sentFailedResult(USER_CANCELED)
            val activity = activity as OptinActivity
            val errorMsg = getString(R.string.toast_error_msg)
            activity.displayToastMsg(errorMsg)
            activity.finishAndRemoveTask()
        }
        // Tied to viewLifecycleOwner so the callback is removed with the view. Back press finishes
        // the task without setting a result here.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finishAndRemoveTask()
                }
            })
    }

    /**
     * Cancelling the dialog shows the error toast and finishes the task without setting a failure
     * reason.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val activity = activity as OptinActivity
        val errorMsg = getString(R.string.toast_error_msg)
        activity.displayToastMsg(errorMsg)
        activity.finishAndRemoveTask()
    }

    /**
     * Outside PRC, the system background-location request is launched. Otherwise showRationale is
     * set so that onResume resumes the chain after the app settings screen.
     */
    private fun requestBackgroundLocationPermission() {
        // on PRC, the user grants this permission from the app settings
        if (!CEUtils.isPrc()) {
            requestBackgroundPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            showRationale = 1
            (activity as OptinActivity?)!!.openAppSettings()
        }
    }

    /**
     * Dismisses the dialog itself; the activity is left running for callEnableLearning.
     */
    private fun removeCurrentFragment() {
        dialog?.dismiss()
    }

    /**
     * Either the GPS or the network provider being enabled is enough to count location as on.
     */
    private fun isLocationServicesEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    /**
     * In feedback mode, the answer comes from the POST_NOTIFICATIONS grant. Otherwise the stored
     * field, true by default, is returned unchanged.
     */
    private fun checkIsNotificationEnabled():Boolean {
        if ((activity as OptinActivity).isFeedback()) {
            CEUtils.logD(TAG, "isFeedback: " + (activity as OptinActivity).isFeedback())
            isNotificationEnabled = isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
            CEUtils.logD(TAG, "isNotificationEnabled: $isNotificationEnabled")
        }
        CEUtils.logD(TAG, "isNotificationEnabled: $isNotificationEnabled")
        return isNotificationEnabled
    }

    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Final step of the chain: saves the opt-in status as true through the view model, dismisses
     * the dialog, then hands off to the activity.
     */
    private fun saveOptinStatusCallEnableLearning() {
        CEUtils.logD(TAG, "oob_optin_status true")
        viewModel.saveOptinStatus(requireContext(), true)
        removeCurrentFragment()
        callEnableLearning()
    }

    private fun callEnableLearning() {
        (activity as OptinActivity?)!!.callEnableLearning()
    }

    /**
     * Returns the reason under the denied_permissions extra with RESULT_CANCELED, then finishes
     * and removes the task, so callers need not finish the activity themselves.
     */
    private fun sentFailedResult(issueStr: String) {
        CEUtils.logD(TAG, issueStr)
        val intent = Intent()
        intent.putExtra(EXTRA_DENIED_PERMISSIONS, issueStr)
        requireActivity().setResult(Activity.RESULT_CANCELED, intent)
        activity?.finishAndRemoveTask()
    }

    /**
     * Background-location step: hides the two fine-location rows and bolds the highlight phrase in
     * the main text.
     */
    private fun setBackGroundLocView() {
        setScreenSize(SCREEN_WIDTH)
        propView.visibility = View.GONE
        selectView.visibility = View.GONE
        aiservicesIconView.setImageResource(R.drawable.location_icon)
        val fullText = requireContext().getString(R.string.select_allow_all_time)
        boldMultipleTexts(
            personalizePermissionText,
            fullText, listOf(
                getString(R.string.select_allow_all_time_highlight)
            )
        )
    }

    /**
     * On PRC, this opens the system location settings screen. Elsewhere it asks Play services
     * whether a high-accuracy request is satisfiable. It returns false on both paths.
     */
    private fun callLocationSetting(): Boolean {
        // on PRC	variant, users should go to location settings for settings
        if (Utils.isPrc()) {
            startActivity(Intent((Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
            return false
        }
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val requestBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val client: SettingsClient =
            LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(requestBuilder.build())
        // if location is off, let the user turn it on from the resolution dialog
        task.addOnFailureListener(requireActivity()) { e ->
            if (e is ResolvableApiException) {
                try {
                    val intentSender = e.resolution.intentSender
                    locationSettingsResultLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                } catch (sendEx: IntentSender.SendIntentException) {
                    CEUtils.logD(TAG, "Error launching location settings resolution intent")
                }
            }
        }
        return false
    }

    /**
     * Fine-location step: shows both explanation rows and bolds their highlight phrases.
     */
    private fun setFineLocView() {
        setScreenSize(SCREEN_WIDTH)
        personalizePermissionText.visibility = View.VISIBLE
        propView.visibility = View.VISIBLE
        selectView.visibility = View.VISIBLE
        aiservicesIconView.setImageResource(R.drawable.location_icon)
        val fullText = requireContext().getString(R.string.maya_Precise_text)
        boldMultipleTexts(
            propFirstViewTv, fullText,
            listOf(getString(R.string.maya_Precise_text_highlight))
        )
        val selectTxt =
            requireContext().getString(R.string.maya_select_while_using_text)
        boldMultipleTexts(
            selectViewTv,
            selectTxt,
            listOf(getString(R.string.highlight_while_using))
        )
    }

    /**
     * Location-services step: hides the rows and replaces the title and body text.
     */
    private fun setLocationSettingView() {
        setScreenSize(SCREEN_WIDTH)
        propView.visibility = View.GONE
        selectView.visibility = View.GONE
        aiservicesIconView.setImageResource(R.drawable.location_icon)
        aiservicesTitleView.text = getString(R.string.enable_loc)
        personalizePermissionText.text = getString(R.string.maya_loc_personalization_text)
    }

    /**
     * Notification step: hides the rows, switches the icon and replaces the title and body text.
     */
    private fun setNotificationRequireView() {
        setScreenSize(SCREEN_WIDTH)
        propView.visibility = View.GONE
        selectView.visibility = View.GONE
        aiservicesIconView.setImageResource(R.drawable.permission_icon)
        aiservicesTitleView.text = getString(R.string.maya_notification_permission_title)
        personalizePermissionText.text = getString(R.string.notification_justification)
    }

    /**
     * Launches the notification request directly, without the rationale check the observer
     * applies.
     */
    private fun requestNotificationPermission() {
        requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Width is a fraction of the current display width and the height wraps content. For example,
     * 0.77 × 1080 px = 831.6, truncated to 831 px. Does nothing while the dialog or its window is
     * null.
     */
    private fun setScreenSize(width: Double) {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val metrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                val screenWidth = metrics.widthPixels
                val layoutParams = window.attributes
                layoutParams.width = (screenWidth * width).toInt()
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
            }
        }
    }

    /**
     * Bolds every occurrence of each phrase. Because the search restarts at start + 1, overlapping
     * matches are also found: "aa" in "aaa" gets spans 0–2 and 1–3. A phrase that is not found
     * leaves the text plain.
     */
    private fun boldMultipleTexts(
        textView: TextView,
        fullText: String, boldTexts: List<String>
    ) {
        val spannableString = SpannableString(fullText)
        for (boldText in boldTexts) {
            var start = fullText.indexOf(boldText)
            while (start != -1) {
                val end = start + boldText.length
                spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = fullText.indexOf(boldText, start + 1)
            }
        }
        textView.text = spannableString
    }

    companion object {
        private const val TAG = "AllPermissionFragment"
        private const val SCREEN_WIDTH = 0.77 // Width as a fraction of the screen width
        private const val SCREEN_HEIGHT = 0.38
        private const val SCREEN_HEIGHT_BACKGROUND_LOC = 0.24
        private const val SCREEN_HEIGHT_NOTIFICATION = 0.26
        /**
         * Reason strings placed in the cancelled result by sentFailedResult.
         */
        private const val USER_CANCELED = "USER_CANCELED"
        private const val PERMISSION_DENIED_LOCATION = "PERMISSION_DENIED_LOCATION"
        private const val LOCATION_SETTING_FAILED = "LOCATION_SETTING_FAILED"
        /**
         * Intent extra key under which the failure reason is returned to the caller.
         */
        private const val EXTRA_DENIED_PERMISSIONS = "denied_permissions"
    }
}
