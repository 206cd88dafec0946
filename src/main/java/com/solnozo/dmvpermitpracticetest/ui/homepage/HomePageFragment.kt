/*
 * Shows the practice-test menu for the state passed in the navigation arguments. onCreate builds
 * the list of test numbers, from 1 to the state's test count, once. onViewCreated then wires the
 * settings icon, the recycler view and its adapter, the list data and the state-name header.
 * Tapping a test row opens the question screen with the state and that row's test number. The back
 * button opens the device home screen instead of popping this fragment.
 */
package com.solnozo.dmvpermitpracticetest.ui.homepage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.databinding.FragmentHomePageBinding
import com.solnozo.dmvpermitpracticetest.ui.homepage.adapter.TestListAdapter
import com.solnozo.dmvpermitpracticetest.util.statelist.setDivider

class HomePageFragment : Fragment() {

    private lateinit var binding : FragmentHomePageBinding
    private lateinit var mTestListAdapter : TestListAdapter
    /**
     * Filled only in onCreate, which runs once per fragment instance, so the list survives view
     * recreation without gaining duplicate entries.
     */
    private val testList = ArrayList<Int>()
    private val args : HomePageFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillTestList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       binding = FragmentHomePageBinding.inflate(inflater , container , false)
       return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed;
        // while active, it replaces default back handling by starting the home launcher in a new
        // task.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            })
    }

    private fun initialize() {
        setClicks()
        // The adapter must exist before setTestListData runs, since mTestListAdapter is lateinit
        // and would throw if read first.
        initTestsRecycleView()
        setTestListData()
        setStateNameHeader()
    }

    private fun setClicks(){
        binding.imageViewSettings.setOnClickListener {
           findNavController().navigate(
               HomePageFragmentDirections.actionHomePageFragmentToSettingsFragment()
           )
        }
    }

    private fun setStateNameHeader(){
        binding.homePageStateName.text = args.state.stateName
    }

    private fun initTestsRecycleView(){
        binding.testsRecycleView.apply {
            layoutManager = LinearLayoutManager(activity)
            // The click lambda gets the tapped row's value as it and passes it on as testNo,
            // together with the current state.
            mTestListAdapter = TestListAdapter(args.state.stateName) {
                findNavController().navigate(HomePageFragmentDirections.actionHomePageFragmentToQuestionFragment(args.state , it))
            }
            adapter = mTestListAdapter
            setDivider(R.drawable.recycler_view_divider)
        }
    }

    private fun fillTestList(){
        // For a numberofTests of 3 this adds 1, 2 and 3; a count of 0 or less gives an empty
        // range, so the list stays empty.
        for (n in 1..args.state.numberofTests){
            testList.add(n)
        }
    }

    private fun setTestListData(){
        mTestListAdapter.setTestListData(testList)
    }

}
