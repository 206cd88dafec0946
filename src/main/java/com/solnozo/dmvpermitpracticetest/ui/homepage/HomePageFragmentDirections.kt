/*
 * Builds the navigation actions that leave the home page, and the private constructor makes the
 * companion factories the only entry points. The settings action carries no arguments. The
 * question action bundles the chosen state and test number.
 */
package com.solnozo.dmvpermitpracticetest.ui.homepage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solnozo.dmvpermitpracticetest.R
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import java.io.Serializable

class HomePageFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same state and test number compare equal.
   */
  private data class ActionHomePageFragmentToQuestionFragment(
    val state: StateModel,
    val testNo: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_homePageFragment_to_questionFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(StateModel::class.java)) {
        result.putParcelable("state", this.state as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StateModel::class.java)) {
        result.putSerializable("state", this.state as Serializable)
      } else {
        throw UnsupportedOperationException(StateModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("testNo", this.testNo)
      return result
    }
  }

  companion object {
    fun actionHomePageFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homePageFragment_to_settingsFragment)

    fun actionHomePageFragmentToQuestionFragment(state: StateModel, testNo: Int): NavDirections =
        ActionHomePageFragmentToQuestionFragment(state, testNo)
  }
}
