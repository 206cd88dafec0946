/*
 * Shows the opening screen where the user starts choosing a state, and jumps straight to the home
 * page when a state was saved earlier. onCreateView inflates the binding, and onViewCreated wires
 * the button and starts the entry animations before checking the "selectedState" preferences. A
 * non-empty "selectedStateName" entry is parsed from JSON into a StateModel and passed as the home
 * page's navigation argument. Otherwise the user stays here, and the button leads to the state
 * list. SettingsFragment clears this same preferences file when the user changes state.
 */
package com.solnozo.dmvpermitpracticetest.ui.selectstate

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import com.solnozo.dmvpermitpracticetest.databinding.FragmentSelectStateBinding
import com.google.gson.Gson

class SelectStateFragment : Fragment() {

    /**
     * Assigned in onCreateView. Reading it before then throws, because it is lateinit.
     */
    private lateinit var binding : FragmentSelectStateBinding
    private lateinit var selectedState: StateModel
    /**
     * Lazy, so requireContext runs only on first use, once the fragment is attached. The file name
     * must match the one SettingsFragment clears.
     */
    private val preferences: SharedPreferences by lazy { requireContext().getSharedPreferences(
        "selectedState", Context.MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSelectStateBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)

        initialize()
        // The click listener and animations are set up before this check. When a saved state
        // exists, navigation leaves this screen at once.
        skipSelectState()
    }
    private fun initialize(){
        setClicks()
        playViewAnimations()
    }
    // A previously saved state skips the selection screen and opens the home page directly
    private fun skipSelectState(){
        val gson = Gson()
        // The "" default makes a missing key act like an empty one, so a first launch stays on
        // this screen.
        val selectedStateName = preferences.getString("selectedStateName","")
        if(selectedStateName!=""){
            // The stored string is JSON for a StateModel, and the parsed object becomes the home
            // page's "state" argument.
            selectedState = gson.fromJson(selectedStateName, StateModel::class.java)
            findNavController().navigate(SelectStateFragmentDirections.actionSelectStateFragmentToHomePageFragment(selectedState))
        }
    }
    private fun setClicks(){
        binding.selectStateButton.setOnClickListener {
            // Opens the state list with no arguments. Picking a state happens there.
            findNavController().navigate(SelectStateFragmentDirections.actionSelectStateFragmentToStateListFragment())
        }
    }
    private fun playViewAnimations(){
        binding.selectStateButton.startAnimation(loadAnimation(R.anim.slide_in))
        binding.selectStateImageView.startAnimation(loadAnimation(R.anim.fall_down))
        binding.appNameHeaderTextView.startAnimation(loadAnimation(R.anim.scale_up))
        binding.appMessageTextView.startAnimation(loadAnimation(R.anim.scale_up))
    }
    /**
     * Uses requireContext, so it is only valid while the fragment is attached, as it is in
     * onViewCreated.
     */
    private fun loadAnimation(animID : Int): Animation = AnimationUtils.loadAnimation(
                                                        requireContext(), animID
                                                    )
}
