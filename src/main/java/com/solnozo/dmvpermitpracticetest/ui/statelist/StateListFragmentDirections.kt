/*
 * Builds the NavDirections for the two actions leaving the state list screen, reachable only
 * through the companion factories because the class cannot be constructed. The home page action
 * carries the chosen StateModel as the "state" argument; the action back to state selection
 * carries none.
 */
package com.solnozo.dmvpermitpracticetest.ui.statelist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import java.io.Serializable

class StateListFragmentDirections private constructor() {
  private data class ActionStateListFragmentToHomePageFragment(
    public val state: StateModel
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_stateListFragment_to_homePageFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Checked on the class at runtime: Parcelable is tried first, so a model implementing both
        // goes as Parcelable; one implementing neither throws when the arguments are read.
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

  public companion object {
    public fun actionStateListFragmentToHomePageFragment(state: StateModel): NavDirections =
        ActionStateListFragmentToHomePageFragment(state)

    public fun actionStateListFragmentToSelectStateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_stateListFragment_to_selectStateFragment)
  }
}
