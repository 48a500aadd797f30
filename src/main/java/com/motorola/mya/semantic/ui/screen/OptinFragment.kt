/*
 * Runs the opt-in dialog that asks the user to accept the assistant's terms and then to grant the
 * ACTIVITY_RECOGNITION permission. On start it reads two saved flags and picks the layout: it
 * closes the task when the first flag is set, shows the full terms screen, or shows a shorter
 * permission-only screen once the terms were accepted. Accepting saves the flag through the
 * activity-scoped OptinViewModel, and this fragment reacts to the view model's
 * requestPermissionEvent by launching the system permission request or opening app settings.
 * Results go back to the hosting OptinActivity, which enables learning or opens its
 * all-permissions screen. Every refusal path sets a RESULT_CANCELED result with a reason extra and
 * finishes the task.
 */
package com.motorola.mya.semantic.ui.screen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.motorola.mya.R
import com.motorola.mya.engine.common.CEUtils
import com.motorola.mya.semantic.utils.PrefUtils

class OptinFragment : DialogFragment() {

    companion object {
        private const val TAG: String = "OptinFragment"

        /**
         * Extra key for every cancelled result intent; its value is the reason string, either
         * USER_CANCELED or ACTIVITY_PERMISSION_DENIED.
         */
        private const val EXTRA_DENIED_PERMISSIONS: String = "denied_permissions"
        private const val USER_CANCELED: String = "USER_CANCELED"
        private const val ACTIVITY_PERMISSION_DENIED: String =
            "PERMISSION_DENIED_ACTIVITY_RECOGNITION"

        /**
         * Fractions of the display size used by setScreenSize; on a 1080x2400 display the full
         * screen becomes (1080*0.77).toInt() = 831 by (2400*0.58).toInt() = 1392 pixels.
         */
        private const val SCREEN_HEIGHT: Double = 0.58
        private const val SCREEN_WIDTH: Double = 0.77
        /**
         * Shorter size for the permission-only screen, e.g. 2400*0.32 = 768 pixels high on a
         * 2400-pixel display.
         */
        private const val ACTIVITY_RECOGNITION_SCREEN_HEIGHT: Double = 0.32
        private const val ACTIVITY_RECOGNITION_SCREEN_WIDTH: Double = 0.77
    }

    /**
     * Set to 1 only when the user is sent to app settings, so onResume can check the permission on
     * return; onResume resets it to 0.
     */
    private var showRationale = 0
    private lateinit var scrollView: ScrollView
    private lateinit var propViewTv: TextView
    private lateinit var disclaimerView: TextView
    private lateinit var aiservicesTitleView: TextView
    private lateinit var disclaimerTextView: TextView
    private lateinit var disclamerLView: LinearLayout
    private lateinit var closeButton: ImageView
    private lateinit var agreeButton: MaterialButton
    private lateinit var disagreeButton: MaterialButton
    private lateinit var viewModel: OptinViewModel

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; the granted flag goes to onPermissionResult.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onPermissionResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NewCustomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With outside touches ignored, the dialog can still be cancelled by back, which reaches
        // onCancel.
        dialog?.setCanceledOnTouchOutside(false)
        val view = inflater.inflate(R.layout.fragment_optin, container, false)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.rounded_corner)
        dialog?.window?.setElevation(0f)
        // Starting size of 80% of the display width; setScreenSize in onViewCreated overwrites
        // both width and height.
        dialog?.window?.setLayout((this.resources.displayMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the stored status flag is already true, nothing is shown and the task is closed
        // before any view is bound.
        val optinStatus = getOptinStatus(requireContext())
        if (optinStatus) {
            requireActivity().finishAndRemoveTask()
            return
        }

        agreeButton = view.findViewById<MaterialButton>(R.id.agreeButton)!!
        disagreeButton = view.findViewById<MaterialButton>(R.id.disagreeButton)!!
        scrollView = view.findViewById<ScrollView>(R.id.scrollView)!!
        propViewTv = view.findViewById<TextView>(R.id.propView)!!
        disclaimerView = view.findViewById<TextView>(R.id.disclaimerView) as TextView
        aiservicesTitleView = view.findViewById<TextView>(R.id.aiservicesTitleView)!!
        disclaimerTextView = view.findViewById<TextView>(R.id.disclaimerTextView) as TextView
        disclamerLView  = view.findViewById<LinearLayout>(R.id.disclamerLView)!!
        closeButton = view.findViewById<ImageView>(R.id.closeButton)!!

        disclaimerView.text = getString(R.string.disclaimer)

        setPrivacyPolicyTermAndCondition()

        // The compact size applies only when the terms were accepted but the permission is still
        // missing; every other case uses the full size.
        if (getOptinAcceptStatus(requireContext())) {
            if (!isActivityRecognitionPermissionGranted()) {
                setScreenSize(ACTIVITY_RECOGNITION_SCREEN_HEIGHT, ACTIVITY_RECOGNITION_SCREEN_WIDTH)
            } else {
                setScreenSize(SCREEN_HEIGHT, SCREEN_WIDTH)
            }
        } else {
            setScreenSize(SCREEN_HEIGHT, SCREEN_WIDTH)
        }

        val fullText = getString(R.string.maya_oob_prop)
        val boldTexts = listOf(
            getString(R.string.maya_oob_prop_highlight)
        )
        highlightMultipleTexts(propViewTv, fullText, boldTexts)

        // Turns the terms screen into the permission-only screen; the new body text replaces the
        // highlighted text set above, so no bold span remains.
        if (getOptinAcceptStatus(requireContext())) {
            if (!isActivityRecognitionPermissionGranted()) {
                setScreenSize(ACTIVITY_RECOGNITION_SCREEN_HEIGHT, ACTIVITY_RECOGNITION_SCREEN_WIDTH)
                aiservicesTitleView.text = getString(R.string.activity_recognition_title)
                propViewTv.text = getString(R.string.activity_recognition_body)
                agreeButton.text = getString(R.string.maya_oob_continue_btn)
                disclaimerView.visibility = View.GONE
                disclaimerTextView.visibility = View.GONE
                disclamerLView.visibility = View.GONE
            }
        }

        // Scoped to the activity, so the same view model instance is shared with anything else
        // that gets it from this activity.
        viewModel = ViewModelProvider(requireActivity()).get(OptinViewModel::class.java)

        viewModel.requestPermissionEvent.observe(viewLifecycleOwner) { requestPermission ->
            if (requestPermission) {
                val activity = activity
                val optinActivity = activity as? OptinActivity
                if(optinActivity != null) {
                    if (!isActivityRecognitionPermissionGranted()) {
                        // Rationale is shown after an earlier denial; in that case the user is
                        // sent to app settings instead of the system dialog, and the check resumes
                        // in onResume.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.ACTIVITY_RECOGNITION
                            )
                        ) {
                            showRationale = 1
                            (activity as OptinActivity).openAppSettings()
                        } else {
                            requestActivityRecognitionPermission()
                        }
                    } else {
                        CEUtils.logD(TAG, "ActivityRecognitionPermission already granted")
                        optinActivity.openAllPermissionsFragment()
                    }
                }
            }
        }
        agreeButton.setOnClickListener {
            // canScrollVertically(1) is false once the bottom is reached. Tapping before that only
            // scrolls to the end and restyles the buttons, so a second tap is needed to accept.
            if (!scrollView.canScrollVertically(1)) {
                viewModel.saveOptinAceptStates(requireContext(), true)
                requestNextPermission()
            } else {
                disagreeButton.visibility = View.VISIBLE
                // Posted so the scroll runs after layout, when the child's height is known.
                scrollView.post(Runnable {
                    val child = scrollView.getChildAt(0)
                    if (child != null) {
                        // Scrolling to the child's full height clamps to the last scrollable
                        // position, which shows the end of the content.
                        scrollView.smoothScrollTo(0, child.height)
                    }
                })
                agreeButton.text = getString(R.string.agree)
                agreeButton.setTextColor(resources.getColor(R.color.text_color))
                agreeButton.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.background_color))
                agreeButton.setStrokeColor(ColorStateList.valueOf(resources.getColor(R.color.text_color)))
            }
        }
        // Content that fits without scrolling enables the buttons right away
        scrollView.post(Runnable {
            if (!scrollView.canScrollVertically(1)) {
                enableAgreeDisagreeButtons()
            }
        })
        // Enables the buttons as soon as any scroll reaches the bottom.
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            if (!scrollView.canScrollVertically(1)) {
                enableAgreeDisagreeButtons()
            }
        }

        disagreeButton.setOnClickListener {
            sentFailedResult(USER_CANCELED)
            activity?.finishAndRemoveTask()
        }

        // Sends the same reason string as the disagree button but also shows an error toast.
        closeButton.setOnClickListener {
            sentFailedResult("USER_CANCELED")
            (activity as OptinActivity).displayToastMsg(getString(R.string.toast_error_msg))
            activity?.finishAndRemoveTask()
        }

        // Tied to viewLifecycleOwner so the callback is removed when this fragment's view is
        // destroyed.
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // shouldHandleBackPress always returns true, so back dismisses the dialog; the
                // task is finished afterwards in either branch.
                if (shouldHandleBackPress()) {
                    dismiss()
                } else {
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
                activity?.finishAndRemoveTask()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    /**
     * Makes the privacy-policy and terms phrases inside the disclaimer clickable, each opening its
     * page through OptinActivity, in link colour without underline.
     */
    private fun setPrivacyPolicyTermAndCondition() {
        var disclaimerText = getString(R.string.maya_oob_disclaimer)
        var privacyPolicyText = getString(R.string.maya_oob_privacy_policy)
        var termConditionText = getString(R.string.moto_ai_term_condition)
        val spannable = SpannableString(disclaimerText)
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                (activity as OptinActivity).openPrivacyPolicyActivity()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.link_color))
                ds.setUnderlineText(false)
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (activity as OptinActivity).openDeviceHelpWithForAITC()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.link_color))
                ds.setUnderlineText(false)
            }
        }
        // Finds the first case-insensitive match only. A span is set only when the phrase ends
        // before the text's end, so a phrase that runs to the very end stays plain.
        var start: Int = disclaimerText.indexOf(privacyPolicyText, 0, true)
        if (start > -1 && start < disclaimerText.length) {
            var end: Int = start + privacyPolicyText.length
            if (end < disclaimerText.length) {
                spannable.setSpan(
                    clickableSpan1, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        start = disclaimerText.indexOf(termConditionText, 0, true)
        if (start > -1 && start < disclaimerText.length) {
            var end: Int = start + termConditionText.length
            if (end < disclaimerText.length) {
                spannable.setSpan(
                    clickableSpan2, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        disclaimerTextView.text = spannable
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        disclaimerTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Bolds every occurrence of each phrase; because the search restarts one character after each
     * match start, overlapping matches count, e.g. "aa" in "aaa" is bolded at 0 and at 1.
     */
    private fun highlightMultipleTexts(textView: TextView, fullText: String, boldTexts: List<String>) {
        val spannable = SpannableString(fullText)
        for (text in boldTexts) {
            var textStartIndex = fullText.indexOf(text)
            while (textStartIndex != -1) {
                val textEndIndex = textStartIndex + text.length
                // A new span object per match is needed, because setting an already attached span
                // again moves it rather than adding a second one.
                val boldSpan = StyleSpan(Typeface.BOLD)
                spannable.setSpan(
                    boldSpan, textStartIndex, textEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Move the search index to find the next occurrence of the text
                textStartIndex = fullText.indexOf(text, textStartIndex + 1)
            }
        }

        textView.text = spannable
    }

    /**
     * Sets the dialog window to fractions of the display's pixel size; it does nothing when there
     * is no dialog window.
     */
    private fun setScreenSize(height: Double, width: Double) {
        dialog?.window?.let { window ->
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            val dialogWidth = (screenWidth * width).toInt()
            val dialogHeight = (screenHeight * height).toInt()

            val params = window.attributes
            params.width = dialogWidth
            params.height = dialogHeight

            window.attributes = params
        }
    }

    /**
     * Restyles the agree button and reveals disagree once the terms were read. It returns early
     * when the terms were already accepted, so the permission-only screen keeps its continue
     * label.
     */
    private fun enableAgreeDisagreeButtons() {
        if(getOptinAcceptStatus(requireContext())){
            return
        }
        agreeButton.text = getString(R.string.agree)
        disagreeButton.visibility = View.VISIBLE
        agreeButton.setTextColor(resources.getColor(R.color.text_color))
        agreeButton.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.background_color))
        agreeButton.setStrokeColor(ColorStateList.valueOf(resources.getColor(R.color.text_color)))
    }

    private fun shouldHandleBackPress(): Boolean {
        return true
    }

    /**
     * Runs when the dialog is cancelled, e.g. by back, and reports the same USER_CANCELED reason
     * as the disagree button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sentFailedResult(USER_CANCELED)
        (getActivity() as OptinActivity).displayToastMsg(getString(R.string.toast_error_msg))
        getActivity()?.finishAndRemoveTask()
    }

    /**
     * After returning from app settings, decides the next step once and then clears the flag, so
     * later resumes do nothing.
     */
    override fun onResume() {
        super.onResume()
        if (showRationale == 1) {
            // Branch order matters: full success with location services on comes first, then the
            // activity-recognition grant alone, and otherwise a denied result.
            when {
                (getActivity() as OptinActivity).isAllPermissionGranted() &&
                        (getActivity() as OptinActivity).isLocationServicesEnabled() -> {
                    removeCurrentFragment()
                    (getActivity() as OptinActivity).callEnableLearning()
                }
                isActivityRecognitionPermissionGranted() -> {
                    CEUtils.logD(
                        TAG,
                        "isActivityRecognitionPermissionGranted true"
                    )
                    (getActivity() as OptinActivity).openAllPermissionsFragment()
                }
                else -> {
                    CEUtils.logD(
                        TAG,
                        "isActivityRecognitionPermissionGranted false"
                    )
                    sentFailedResult(ACTIVITY_PERMISSION_DENIED)
                    getActivity()?.finishAndRemoveTask()
                }
            }
            showRationale = 0
        }
    }

    /**
     * Dismisses only the dialog; the activity stays open for callEnableLearning.
     */
    private fun removeCurrentFragment(){
        dialog?.dismiss()
    }

    /**
     * Does not ask directly; it goes through the view model, whose requestPermissionEvent is
     * observed in onViewCreated.
     */
    private fun requestNextPermission() {
        viewModel.requestActivityRecognitionPermission()
    }

    private fun isActivityRecognitionPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACTIVITY_RECOGNITION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestActivityRecognitionPermission() {
        requestPermissionLauncher.launch(
            Manifest.permission.ACTIVITY_RECOGNITION
        )
    }

    /**
     * Grant leads to enabling learning when OptinActivity reports all permissions and location
     * services on, else to its all-permissions screen. Denial shows a toast, sets a cancelled
     * result with ACTIVITY_PERMISSION_DENIED and finishes.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            CEUtils.logD(TAG, "ACTIVITY_RECOGNITION permission granted")
            if ((activity as OptinActivity).isAllPermissionGranted() &&
                (activity as OptinActivity).isLocationServicesEnabled()) {
                // All permissions granted, proceed with the final action
                (activity as OptinActivity).callEnableLearning()
            } else {
                // Open the fragment to request permissions
                (activity as OptinActivity).openAllPermissionsFragment()
            }
        } else {
            CEUtils.logD(TAG, "ACTIVITY_RECOGNITION permission denied")
            (activity as OptinActivity).displayToastMsg(getString(R.string.toast_error_msg))
            val resultIntent = Intent().also {
                it.putExtra(EXTRA_DENIED_PERMISSIONS, ACTIVITY_PERMISSION_DENIED)
            }
            requireActivity().setResult(Activity.RESULT_CANCELED, resultIntent)
            activity?.finishAndRemoveTask()
        }
    }

    /**
     * Logs the reason, sets RESULT_CANCELED with it under EXTRA_DENIED_PERMISSIONS, and finishes
     * the task itself, so the callers' own finish calls come after one already made.
     */
    private fun sentFailedResult(issueStr: String) {
        CEUtils.logD(TAG, issueStr)
        val resultIntent = Intent().also {
            it.putExtra(EXTRA_DENIED_PERMISSIONS, issueStr)
        }
        requireActivity().setResult(Activity.RESULT_CANCELED, resultIntent)
        activity?.finishAndRemoveTask()
    }

    /**
     * True once the user has accepted the terms; set through OptinViewModel.saveOptinAceptStates
     * when agree is tapped at the bottom.
     */
    private fun getOptinAcceptStatus(context: Context) :Boolean {
        return PrefUtils(context).getBoolean("oob_optin_accept", false)
    }

    /**
     * Read with a default of false, so a missing entry lets the opt-in screen show.
     */
    private fun getOptinStatus(context: Context) :Boolean {
        return PrefUtils(context).getBoolean("oob_optin_status", false)
    }
}
