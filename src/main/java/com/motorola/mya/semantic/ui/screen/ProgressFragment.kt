package com.motorola.mya.semantic.ui.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * The wait dialog OptinActivity shows while learning is being enabled or disabled: a spinner the
 * user cannot dismiss; the activity hides it when the engine answers.
 */
class ProgressFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ProgressBar(inflater.context).apply { isIndeterminate = true }
    }
}
