/*
 * Hosts a short-lived screen that enables or disables a context-engine learning feature, chosen by
 * an integer operation code in the launching intent, and reports the outcome to the caller through
 * setResult before removing its task. Enabling first checks stored opt-in acceptance, three
 * runtime permissions, location services and, when configured, notification permission, then
 * either calls the engine or shows an opt-in or permission dialog. Each callback-based engine call
 * is wrapped in suspendCoroutine and awaited on Dispatchers.Default, with toasts, result codes,
 * dialog dismissal and finishing done back on the main thread. Disabling chains into clearing the
 * learned data after a one-second delay, and opt-in flags live in preferences through PrefUtils.
 */
package com.motorola.mya.semantic.ui.screen

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.motorola.mya.R
import com.motorola.mya.engine.common.CEUtils
import com.motorola.mya.lib.engine.IContextEngineCallback
import com.motorola.mya.lib.engine.MyaLearning
import com.motorola.mya.lib.engine.Status
import com.motorola.mya.lib.engine.api.ContextEngineApi
import com.motorola.mya.semantic.utils.PrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OptinActivity : AppCompatActivity() {

    companion object {
        /**
         * Values of the LEARNING_OP_TYPE extra; onCreate acts only on 1 and 2, and any other
         * value, including the default 0 when the extra is absent, ends the activity with
         * RESULT_OK.
         */
        private const val ENABLE_LEARNING = 1
        private const val DISABLE_LEARNING = 2
        private const val CLEAR_LEARNING = 3
        /**
         * Key of the extra that explains a cancellation; its value is USER_CANCELED after a back
         * press or LEARNING_FAILED when enabling fails.
         */
        private const val EXTRA_PERMISSION_FAILURE = "EXTRA_PERMISSION"
        private const val USER_CANCELED = "USER_CANCELED"
        private const val LEARNING_FAILED = "LEARNING_FAILURE"
        private const val LEARNING_OP_TYPE = "LEARNING_OP_TYPE"
        private const val TAG = "OptinActivity"
        }
    /**
     * The most recently shown dialog of each kind, kept so that opening one dialog can dismiss
     * another; progressFragment is reset to null when hidden.
     */
    var allPermissionDialogFragment: AllPermissionFragment? = null
    var disableLearningDialogFragment: DisableLearningFragment? = null
    var optinDialogFragment: OptinFragment? = null
    var progressFragment: ProgressFragment? = null
    /**
     * Snapshot flags filled by callEnableLearningFlow; isNotificationEnabled stays true unless the
     * feedback resource makes notification permission part of the check.
     */
    var isOptinCompleted: Boolean = false
    var isOptinAcceptCompleted:Boolean = false
    var permissionsGranted: Boolean = false
    var isNotificationEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.optin_activity)
        val intent = getIntent()
        val pkgName = intent.getStringExtra("CALLER_PACKAGE")
        val learningOp = intent.getIntExtra(LEARNING_OP_TYPE, 0)
        // The caller package is stored on every creation, including recreation, before any flow
        // starts.
        PrefUtils.setCallerPackage(this, pkgName)
        // Only a fresh launch starts a flow, because after recreation the fragment manager
        // restores the dialogs already shown.
        if (savedInstanceState == null) {
            when(learningOp){
                ENABLE_LEARNING -> callEnableLearningFlow()
                DISABLE_LEARNING -> openDisablelearning()
                else  -> {
                    //Unsupported learning
                    setResult(Activity.RESULT_OK)
                    CEUtils.logD(TAG, "Could not handle unknown request learningtype = $learningOp")
                    finishAndRemoveTask()
                }
            }
        }
        // Back is treated as cancellation whatever dialog or progress state is showing.
        this.onBackPressedDispatcher.addCallback(this) {
            onBackPress()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CEUtils.logD(TAG, "Optin Activity destroyed")
    }

    /**
     * Reports RESULT_CANCELED with the reason USER_CANCELED, shows the error toast and removes the
     * task.
     */
    private fun onBackPress(){
        CEUtils.logD(TAG, USER_CANCELED)
        val intent = Intent().apply {
            putExtra(EXTRA_PERMISSION_FAILURE, USER_CANCELED)
        }
        setResult(Activity.RESULT_CANCELED, intent)
        val toastMsg = getString(R.string.toast_error_msg)
        displayToastMsg(toastMsg)
        finishAndRemoveTask()
    }

    fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Opens this app's system details page in a new task so permissions can be granted by hand;
     * the data URI is the "package" scheme with this package name.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        startActivity(intent)
        CEUtils.logD(TAG, "Redirecting to app settings")
    }

    fun displayToastMsg(msg:String) {
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.BOTTOM, 0,10)
        toast.show()
    }
    /**
     * One enabled provider, GPS or network, is enough for true.
     */
    fun isLocationServicesEnabled(): Boolean {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    }
    /**
     * If no installed app handles the view intent, the exception is only printed and nothing is
     * shown.
     */
    fun openDeviceHelpWithForAITC() {
        try {
            val settingsIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://help.vendor.example/hc/apps/settings/?type=terms-ai")
            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(settingsIntent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }
    /**
     * Starts a custom privacy-policy action with a topic extra; a missing handler is swallowed the
     * same way.
     */
    fun openPrivacyPolicyActivity() {
        try {
            val privacyPolicyIntent = Intent("com.motorola.intent.action.MOTOROLA_FULL_PRIVACY_POLICY")
                .putExtra("topic_id", "umoto")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(privacyPolicyIntent)
        } catch (ex : ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }
    /**
     * Fine location, background location and activity recognition must all be granted;
     * notification permission is checked separately.
     */
    fun isAllPermissionGranted(): Boolean {
        val list = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION
        )
        return list.all { isPermissionGranted(it) }
    }
    /**
     * When this resource is true, notification permission becomes a condition for enabling
     * learning.
     */
    fun isFeedback(): Boolean {
        return resources.getBoolean(R.bool.fetch_feedback)
    }
  /**
   * Example: accepted opt-in, all three permissions, GPS on and notifications allowed call the
   * engine directly; opt-in not accepted, or accepted with activity recognition denied, shows
   * OptinFragment; any other gap, such as background location denied or location services off,
   * shows AllPermissionFragment.
   */
  fun callEnableLearningFlow() {
        isOptinAcceptCompleted = getOptinAcceptStatus(this)
        isOptinCompleted = getOptinStatus(this)
        permissionsGranted = isAllPermissionGranted()
        if (isFeedback()) {
            isNotificationEnabled =
                isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
            }

        if (isOptinAcceptCompleted && permissionsGranted && isLocationServicesEnabled() && isNotificationEnabled) {
            callEnableLearning()}
        else if (!isOptinAcceptCompleted) {
            openOptinFragment()
        }
        else if (!isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)){
            openOptinFragment()
        }
        else openAllPermissionsFragment()
        }
    /**
     * The opt-in status is stored as true before the engine answers and stored again on success;
     * the progress dialog stays up until the coroutine's finally block.
     */
    fun callEnableLearning() {
        showProgressFragment()
        saveOptinStatus(this, true)
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // Suspends until the engine calls onSuccess or onError; the result code set
                // afterwards is what the caller receives once the task is removed.
                val success = invokeEnableLearning()
                withContext(Dispatchers.Main) {
                    if (success) {
                        displayToastMsg(getString(R.string.toast_success_msg))
                        saveOptinStatus(this@OptinActivity, true)
                        saveStateAndBind()
                        setResult(Activity.RESULT_OK)
                    } else {
                        val intent = Intent().apply {
                            putExtra(EXTRA_PERMISSION_FAILURE, LEARNING_FAILED)
                        }
                        setResult(Activity.RESULT_CANCELED, intent)
                    }
                }
            } catch (exception: Exception) {
                CEUtils.logD(TAG, exception.message)
                setResult(Activity.RESULT_CANCELED, Intent().apply {
                    putExtra(EXTRA_PERMISSION_FAILURE, LEARNING_FAILED)
                })
            } finally {
                withContext(Dispatchers.Main) {
                    hideProgressFragment()
                    finishAndRemoveTask()
                }
            }
           }
        }
    /**
     * onSuccess resumes with true and onError with false; the engine must call only one of them
     * once, since resuming the same continuation twice throws IllegalStateException.
     */
    private suspend fun invokeEnableLearning(): Boolean = suspendCoroutine {
        CEUtils.logD(TAG, "invokeEnableLearning called")
        val contextEngineCallback: IContextEngineCallback = object : IContextEngineCallback.Stub() {
            override fun onSuccess(status: Status) {
                CEUtils.logD(TAG, "enableLearning() was successful")
                it.resume(true)
            }

            override fun onError(status: Status) {
                CEUtils.logD(TAG, "enableLearning() failed")
                it.resume(false)
            }
        }
        CEUtils.logD(TAG, "invoking enableLearning")
        ContextEngineApi.enableLearning(
            this@OptinActivity,
            MyaLearning.PROFILE_INFO,
            contextEngineCallback
        )

    }
    /**
     * Same bridge as invokeEnableLearning, but for clearing the stored profile data; the boolean
     * argument is passed through as true.
     */
    private suspend fun invokeClearLearning(): Boolean = suspendCoroutine  {
        CEUtils.logD(TAG, "invokeClearLearning called")
        val contextEngineCallback: IContextEngineCallback = object : IContextEngineCallback.Stub() {
            override fun onSuccess(status: Status) {
                CEUtils.logD(TAG, "clearLearning() was successful")
                it.resume(true)
            }

            override fun onError(status: Status) {
                CEUtils.logD(TAG, "clearLearning() failed")
                it.resume(false)
            }
        }
        CEUtils.logD(TAG, "invoking clearLearning")
        ContextEngineApi.clearLearningData(
            this@OptinActivity,
            MyaLearning.PROFILE_INFO,
            true,
            contextEngineCallback
        )

    }
    /**
     * Same bridge again, for turning learning off.
     */
    private suspend fun invokeDisableLearning(): Boolean = suspendCoroutine {
        CEUtils.logD(TAG, "invokeDisableLearning called")
        val contextEngineCallback: IContextEngineCallback = object : IContextEngineCallback.Stub() {
            override fun onSuccess(status: Status) {
                CEUtils.logD(TAG, "disableLearning() was successful")
                it.resume(true)
            }

            override fun onError(status: Status) {
                CEUtils.logD(TAG, "disableLearning() failed")
                it.resume(false)
            }
        }
        CEUtils.logD(TAG, "invoking disableLearning")
        ContextEngineApi.disableLearning(
            this@OptinActivity,
            MyaLearning.PROFILE_INFO,
            contextEngineCallback
        )

    }
    /**
     * Stores the opt-in status as false before calling the engine. On failure it cancels and
     * finishes at once; on success it waits one second, suspending rather than blocking the main
     * thread, and hands off to callClearlearning, which then owns dismissing the dialog and
     * finishing.
     */
    fun callDisablelearning() {
        CEUtils.logD(TAG, "invokeDisableLearningg called")
        showProgressFragment()
        saveOptinStatus(this, false)
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val success = invokeDisableLearning()
                withContext(Dispatchers.Main) {
                    if (!success) {
                        setResult(Activity.RESULT_CANCELED)
                        hideProgressFragment()
                        finishAndRemoveTask()
                    } else {
                        delay(1000)
                        callClearlearning()
                        // Set just after the clear coroutine is launched; that coroutine later
                        // sets its own result, which replaces this one before the task is removed.
                        setResult(Activity.RESULT_OK)
                    }
                }
            } catch (exception: Exception) {
                CEUtils.logD(TAG, exception.message)
                withContext(Dispatchers.Main) {
                    setResult(Activity.RESULT_CANCELED)
                    hideProgressFragment()
                    finishAndRemoveTask()
                }
            }
        }
    }

    /**
     * Second step of disabling: on success it records the location permission state and shows the
     * disabled toast, and in every handled case it dismisses the progress dialog and removes the
     * task.
     */
    fun callClearlearning() {
        //Clean profile information
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val success = invokeClearLearning()
                withContext(Dispatchers.Main) {
                    if (success) {
                        saveStateAndBind()
                        displayToastMsg(getString(R.string.toast_success_msg_disabled))
                        setResult(Activity.RESULT_OK)
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                }
            } catch (exception: Exception) {
                CEUtils.logD(TAG, exception.message)
                setResult(Activity.RESULT_CANCELED)
            } finally {
                withContext(Dispatchers.Main) {
                    hideProgressFragment()
                    finishAndRemoveTask()
                }
            }
        }
    }
    /**
     * A visible opt-in dialog is dismissed first; every dialog here uses the tag "dialog", so the
     * stored references, not the tag, identify them.
     */
    fun openAllPermissionsFragment(){
        if(optinDialogFragment!=null && optinDialogFragment!!.isVisible){
            optinDialogFragment!!.dismiss()
        }
        val allPermissionDialogFragment =
            AllPermissionFragment()
        allPermissionDialogFragment.show(
            supportFragmentManager,
            "dialog"
        )
        this.allPermissionDialogFragment = allPermissionDialogFragment
    }
    /**
     * Mirrors openAllPermissionsFragment, dismissing a visible permission dialog before showing
     * the opt-in dialog.
     */
    private fun openOptinFragment(){
        if(allPermissionDialogFragment!=null && allPermissionDialogFragment!!.isVisible){
            allPermissionDialogFragment!!.dismiss()
        }
        val optinDialogFragment = OptinFragment()
        optinDialogFragment.show(
            supportFragmentManager,
            "dialog"
        )
        this.optinDialogFragment = optinDialogFragment }

    /**
     * Dismisses a visible opt-in dialog before showing the disable confirmation.
     */
    private fun openDisablelearning(){
        if(optinDialogFragment!=null && optinDialogFragment!!.isVisible){
            optinDialogFragment!!.dismiss()
        }
        val disableLearningDialogFragment =
            DisableLearningFragment()
        disableLearningDialogFragment.show(
            supportFragmentManager,
            "dialog"
        )
        this.disableLearningDialogFragment = disableLearningDialogFragment
    }

    /**
     * Writes one boolean to preferences under the given key.
     */
    private fun savePermissionStates(
        context: Context,
        permissionKey: String,
        permissionGranted: Boolean
    ) {
        val prefUtils = PrefUtils(context)
        prefUtils.putBoolean(permissionKey, permissionGranted)
    }

    /**
     * Records location_permission_granted as true only when both fine and background location are
     * granted; otherwise any stored value is left unchanged.
     */
    fun saveStateAndBind() {
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) && isPermissionGranted(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )

        )
            savePermissionStates(this, "location_permission_granted", true)
    }

    /**
     * Read only here, with false as the default; while it is false the enable flow shows the
     * opt-in dialog.
     */
    private fun getOptinAcceptStatus(context: Context): Boolean {
        val prefUtils = PrefUtils(context)
        return prefUtils.getBoolean("oob_optin_accept", false)
    }

    /**
     * Reads the flag that saveOptinStatus writes; the enable flow copies it into isOptinCompleted.
     */
    private fun getOptinStatus(context: Context): Boolean {
        val prefUtils = PrefUtils(context)
        return prefUtils.getBoolean("oob_optin_status", false)
    }

    /**
     * Stores the opt-in status under "oob_optin_status" and logs the new value.
     */
    fun saveOptinStatus(context: Context, status: Boolean) {
        val prefUtils = PrefUtils(context)
        prefUtils.putBoolean("oob_optin_status", status)
        CEUtils.logD(TAG, "oob_optin_status" + status)
    }
    /**
     * Creates a new progress dialog on each call and keeps the reference so hideProgressFragment
     * can dismiss it.
     */
    private fun showProgressFragment() {
        val progressFragment = ProgressFragment()
        progressFragment.show(
            supportFragmentManager,
            "dialog"
        )
        this.progressFragment = progressFragment
    }

    /**
     * dismissAllowingStateLoss lets dismissal proceed even after the activity state is saved, and
     * clearing the field makes a second call do nothing.
     */
    fun hideProgressFragment() {
        progressFragment?.dismissAllowingStateLoss()
        progressFragment = null   }

  }
