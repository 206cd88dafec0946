/*
 * Shows the settings screen with four tap targets: change state, clear test results, and two that
 * go back. Changing state first clears the "selectedState" preferences, the same file
 * SelectStateFragment reads to decide whether to skip its selection screen, and then opens the
 * state list. Clearing results first asks in a non-cancelable dialog, and the "TestResults"
 * preferences are wiped only after "Yes". Both back targets pop the navigation back stack.
 */
package com.solnozo.dmvpermitpracticetest.ui.settings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.databinding.FragmentSettingsBinding

class SettingsFragment : Fragment() {
    /**
     * Assigned in onCreateView and used afterwards by setClicks.
     */
    private lateinit var binding: FragmentSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    private fun initialize() {
        setClicks()
    }

    private fun setClicks() {
        binding.cardViewChangeState.setOnClickListener {
            // Clearing happens before navigating. Even if the user leaves the list without
            // picking, the saved state is gone, and on the next visit SelectStateFragment reads ""
            // and shows its selection screen instead of skipping it.
            resetSelectedState()
            findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToStateListFragment())
        }

        binding.cardViewGarbage.setOnClickListener {
            showAreYouSureDialog()
        }
        binding.settingsImageViewBackArrow.setOnClickListener {
            findNavController().popBackStack()
        }
        // Does the same as the back arrow and returns to whichever screen opened settings.
        binding.settingsImageViewHomepageIcon.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun showAreYouSureDialog() {
        val dialog = Dialog(requireContext()).apply {
            setContentView(R.layout.clear_preferences_dialog)
            // The transparent window background lets the dialog layout's own background show
            // instead of the default window frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setWindowAnimations(R.style.AnimationsForDialog)
            // Back presses and outside taps do not close the dialog, so only the Yes or No button
            // dismisses it.
            setCancelable(false)
        }
        dialog.findViewById<Button>(R.id.ClearPrefDialogButtonYes).apply {
            setOnClickListener {
                // Results are cleared before the dialog closes. No leaves the preferences
                // untouched.
                resetTestResults()
                dialog.dismiss()
            }
        }
        dialog.findViewById<Button>(R.id.ClearPrefDialogButtonNo).apply {
            setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun resetTestResults() {
        val preferences = requireContext()
            .getSharedPreferences("TestResults", Context.MODE_PRIVATE)
        // clear removes every key in the "TestResults" file. apply writes the change in the
        // background.
        preferences.edit().clear().apply()
    }

    private fun resetSelectedState() {
        val preferences = requireContext()
            .getSharedPreferences("selectedState", Context.MODE_PRIVATE)
        // After this, getString("selectedStateName", "") returns "", so no saved state remains to
        // skip to.
        preferences.edit().clear().apply()
    }
}
