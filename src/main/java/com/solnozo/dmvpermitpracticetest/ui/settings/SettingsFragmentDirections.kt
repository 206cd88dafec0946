/*
 * Builds the navigation requests for the actions that leave the settings screen, in the same form
 * as the select-state directions. The state-list action carries no arguments. The home-page action
 * holds a StateModel and adds it to a Bundle under the key "state" when navigation reads its
 * arguments. The private constructor leaves the companion functions as the only way to obtain
 * these objects.
 */
package com.solnozo.dmvpermitpracticetest.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import java.io.Serializable

class SettingsFragmentDirections private constructor() {
  private data class ActionSettingsFragmentToHomePageFragment(
    val state: StateModel
  ) : NavDirections {
    /**
     * Identifies the navigation-graph action from settings to the home page.
     */
    override fun getActionId(): Int = R.id.action_settingsFragment_to_homePageFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried before Serializable. A StateModel that implements neither interface
      // fails with UnsupportedOperationException at navigation time.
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
    fun actionSettingsFragmentToStateListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_stateListFragment)

    /**
     * Wraps the given state. The Bundle is built later, in getArguments.
     */
    fun actionSettingsFragmentToHomePageFragment(state: StateModel): NavDirections =
        ActionSettingsFragmentToHomePageFragment(state)
  }
}
