/*
 * Builds the navigation requests for the two actions that leave the select-state screen. The
 * state-list action carries no arguments. The home-page action wraps a StateModel and puts it into
 * a Bundle under the key "state" only when navigation asks for its arguments. The private
 * constructor leaves the companion functions as the only way to obtain these objects.
 */
package com.solnozo.dmvpermitpracticetest.ui.selectstate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import java.io.Serializable

class SelectStateFragmentDirections private constructor() {
  private data class ActionSelectStateFragmentToHomePageFragment(
    val state: StateModel
  ) : NavDirections {
    /**
     * Identifies the navigation-graph action leading to the home page.
     */
    override fun getActionId(): Int = R.id.action_selectStateFragment_to_homePageFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Decides at runtime how StateModel is stored. Parcelable is checked first, so a class that
      // implements both interfaces goes in as Parcelable. If it implements neither, the exception
      // is raised when navigating, not when the direction is created.
      if (Parcelable::class.java.isAssignableFrom(StateModel::class.java)) {
        result.putParcelable("state", this.state as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StateModel::class.java)) {
        result.putSerializable("state", this.state as Serializable)
      } else {
        throw UnsupportedOperationException(StateModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionSelectStateFragmentToStateListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_selectStateFragment_to_stateListFragment)

    /**
     * Being a data class, two directions built from equal states compare equal.
     */
    fun actionSelectStateFragmentToHomePageFragment(state: StateModel): NavDirections =
        ActionSelectStateFragmentToHomePageFragment(state)
  }
}
