/*
 * Shows a searchable list of states and, when one is tapped, saves it to shared preferences as
 * JSON and opens the home page with it. The list comes from FillStateListUtil in onCreate and
 * again in onResume. onViewCreated wires the back handler, the RecyclerView with its adapter, and
 * the search box. Each text change filters mStateList by case-insensitive substring and either
 * gives the matches to the adapter or swaps to the not-found panel.
 */
package com.solnozo.dmvpermitpracticetest.ui.statelist

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import com.solnozo.dmvpermitpracticetest.databinding.FragmentStateListBinding
import com.solnozo.dmvpermitpracticetest.ui.statelist.adapter.StateListAdapter
import com.solnozo.dmvpermitpracticetest.util.statelist.FillStateListUtil
import com.solnozo.dmvpermitpracticetest.util.statelist.setDivider
import com.google.gson.Gson
import java.util.Locale

class StateListFragment : Fragment() {


    private lateinit var binding: FragmentStateListBinding
    /**
     * Created in initStatesRecycleView, so setStateListData and the search callback must run after
     * it, as onViewCreated orders them.
     */
    private lateinit var mStateListAdapter: StateListAdapter


    /**
     * The source the search filters against; createStateList replaces it as a whole rather than
     * adding to it.
     */
    private var mStateList = arrayListOf<StateModel>()
    private var mText = getEmptyString()
    /**
     * True when the last text seen by the watcher was non-empty; typing and then deleting every
     * letter leaves it false.
     */
    private var mIsWrittenEditText = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        createStateList()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStateListBinding.inflate(inflater, container, false)


        return binding.root
    }


    override fun onResume() {
        super.onResume()


        // The list is rebuilt on every resume; the fill clears the shared list first, so no state
        // is listed twice.
        createStateList()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Tied to viewLifecycleOwner, so the callback goes away with the view; it replaces the
        // default back behaviour with explicit navigation to the state selection screen.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    mStateList.clear()


                    findNavController().navigate(StateListFragmentDirections.actionStateListFragmentToSelectStateFragment())
                }
            })


        // Starts with the list shown and the not-found panel hidden, whatever the layout's
        // defaults are.
        isStateFound(true)


        initStatesRecycleView()
        setStateListData()


        searchState()
    }


    private fun initStatesRecycleView() {
        binding.statesRecycleView.apply {
            layoutManager = LinearLayoutManager(activity)
            mStateListAdapter = StateListAdapter {
                // Persist the selected state as JSON
                val sharedPreferencesSelectedState =
                    requireContext().getSharedPreferences("selectedState", Context.MODE_PRIVATE)
                val editor = sharedPreferencesSelectedState.edit()


                // Stored under selectedStateName, but the value is the whole model as Gson JSON,
                // so readers must parse it rather than treat it as a plain name.
                editor.putString("selectedStateName", Gson().toJson(it))
                editor.apply()


                findNavController().navigate(StateListFragmentDirections.actionStateListFragmentToHomePageFragment(it))
            }


            adapter = mStateListAdapter
            setDivider(R.drawable.recycler_view_divider)
        }
    }


    private fun createStateList() {
        mStateList = FillStateListUtil.fillStateListUtil()
    }


    private fun setStateListData() {
        mStateListAdapter.setStateListData(mStateList)
    }


    private fun searchState() {
        filter()
    }


    private fun filter() {
        binding.editTextTextStateName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }


            override fun afterTextChanged(s: Editable?) {
                // Filters with the fresh text passed in, before mText is updated.
                setEditTextSearch(s.toString())


                mText = s.toString()
                mIsWrittenEditText = mText != getEmptyString()
            }
        })
    }


    private fun setEditTextSearch(searchText: String) {
        val filteredList: ArrayList<StateModel> = ArrayList()


        // Example: "NEW" and "New York" are both lowercased, so they match; an empty search keeps
        // every state, since every string contains the empty string.
        for (item in mStateList) {
            if (item.stateName.lowercase(Locale.ROOT)
                    .contains(searchText.lowercase(Locale.ROOT))
            ) {
                filteredList.add(item)
            }
        }


        // When nothing matches, the adapter keeps its previous rows and only the panels swap; the
        // next search with matches replaces those rows.
        if (filteredList.isNotEmpty()) {
            isStateFound(true)


            mStateListAdapter.setStateListData(filteredList)
        } else {
            isStateFound(false)
        }
    }


    /**
     * Exactly one of the two containers is visible afterwards: the list when isFound is true, the
     * not-found message otherwise.
     */
    private fun isStateFound(isFound: Boolean) {
        if (isFound) {
            binding.RecycleViewCL.doVisible()
            binding.stateNotFoundCL.doGone()
        } else {
            binding.RecycleViewCL.doGone()
            binding.stateNotFoundCL.doVisible()
        }
    }


    private fun View.doGone() {
        visibility = View.GONE
    }


    private fun View.doVisible() {
        visibility = View.VISIBLE
    }


    private fun getEmptyString(): String {
        return ""
    }
}
