/*
 * Carries the question screen's navigation arguments, a StateModel and a test number, to and from
 * a Bundle. toBundle stores the state as Parcelable or Serializable, depending on which interface
 * the StateModel class implements. fromBundle reads the same "state" and "testNo" keys back. It
 * throws IllegalArgumentException when a key is missing or the state is null, and
 * UnsupportedOperationException when StateModel implements neither interface.
 */
package com.solnozo.dmvpermitpracticetest.ui.question

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import java.io.Serializable

data class QuestionFragmentArgs(
  val state: StateModel,
  val testNo: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the StateModel class, not on the instance. If the class implements both
    // interfaces, Parcelable wins.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionFragmentArgs {
      // Sets the app's class loader so the bundle can rebuild StateModel instances when it
      // unparcels.
      bundle.setClassLoader(QuestionFragmentArgs::class.java.classLoader)
      val __state : StateModel?
      if (bundle.containsKey("state")) {
        if (Parcelable::class.java.isAssignableFrom(StateModel::class.java) ||
            Serializable::class.java.isAssignableFrom(StateModel::class.java)) {
          // get returns the stored object in either form, and the cast turns it back into
          // StateModel.
          __state = bundle.get("state") as StateModel?
          if (__state == null) {
            throw IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(StateModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
      }
      val testNo : Int
      if (bundle.containsKey("testNo")) {
        testNo = bundle.getInt("testNo")
      } else {
        throw IllegalArgumentException("Required argument \"testNo\" is missing and does not have an android:defaultValue")
      }
      return QuestionFragmentArgs(__state, testNo)
    }
  }
}
