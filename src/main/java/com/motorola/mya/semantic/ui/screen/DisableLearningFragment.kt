package com.motorola.mya.semantic.ui.screen

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.motorola.mya.ResourceIds
import com.motorola.mya.engine.common.CEUtils

/**
 * DisableLearningFragment requires OptinActivity context.
 */
class DisableLearningFragment: DialogFragment() {

    companion object {
        private const val SCREEN_WIDTH = 0.77
        private const val WIDTH_PERCENTAGE = 0.8
        private const val TAG = "DisableLearningFragment"
    }

    private lateinit var closeButton: ImageView
    private lateinit var disableButton: MaterialButton
    private lateinit var cancelButton: MaterialButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, hence onCreate.
        setStyle(STYLE_NORMAL, ResourceIds.style.NewCustomDialogTheme)
    }
    /**
     * A back-press cancel is reported the same way as the cancel and close buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendCancelledResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Outside touches never dismiss, so the user must pick a button or press back.
        dialog?.setCanceledOnTouchOutside(false)

        val rootView = inflater.inflate(ResourceIds.layout.fragment_disable_learning, container, false)

        dialog?.window?.setBackgroundDrawableResource(ResourceIds.drawable.rounded_corner)
        dialog?.window?.setElevation(0f)

        val displayMetrics = resources.displayMetrics
        // For example, a 1080 px wide screen gives 864 px. setScreenSize in onViewCreated later
        // replaces this width.
        val width = (displayMetrics.widthPixels * WIDTH_PERCENTAGE).toInt()
        val height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog?.window?.setLayout(width, height)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the 0.77 width wins: 1080 px gives 831 px.
        setScreenSize(SCREEN_WIDTH)
        closeButton = view.findViewById<ImageView>(ResourceIds.id.closeButton)!!
        disableButton = view.findViewById<MaterialButton>(ResourceIds.id.disableButton)!!
        cancelButton = view.findViewById<MaterialButton>(ResourceIds.id.cancelButton)!!

        disableButton.setOnClickListener(::onDisableClick)
        cancelButton.setOnClickListener(::onCancelClick)
        closeButton.setOnClickListener(::onCloseClick)
    }

    /**
     * The dialog is dismissed before the activity is told. The host must be OptinActivity, or the
     * cast throws.
     */
    private fun onDisableClick(v: View) {
        removeCurrentFragment()
        (this.activity as OptinActivity).callDisablelearning()
    }

    private fun onCancelClick(v: View) = sendCancelledResult()

    private fun onCloseClick(v: View) = sendCancelledResult()

    private fun removeCurrentFragment() = dialog?.dismiss()

    /**
     * Finishes and removes the whole task, so any cancel ends the opt-in flow with
     * RESULT_CANCELED.
     */
    private fun sendCancelledResult() {
        (this.activity as OptinActivity).displayToastMsg(getString(ResourceIds.string.toast_error_msg_disabled))
        CEUtils.logD(TAG, "User canceled disable learning")
        requireActivity().setResult(Activity.RESULT_CANCELED)
        activity?.finishAndRemoveTask()
    }

    private fun setScreenSize(width: Double) {
        // With no dialog window there is nothing to resize.
        val window = dialog?.window ?: return

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels

        val layoutParams = window.attributes
        layoutParams.width = (screenWidth * width).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

}
