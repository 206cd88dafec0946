/*
 * Holds the single required StateModel argument for the home page and converts it to and from a
 * Bundle under the key "state", which must match the key the sender writes. toBundle tries
 * Parcelable storage before Serializable. fromBundle rejects a bundle that lacks the key or holds
 * null for it.
 */
package com.solnozo.dmvpermitpracticetest.ui.homepage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solnozo.dmvpermitpracticetest.data.model.StateModel
import java.io.Serializable

data class HomePageFragmentArgs(
  val state: StateModel
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The interface check runs at run time on the class, so a StateModel that implements neither
    // interface fails here with UnsupportedOperationException rather than at compile time.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HomePageFragmentArgs {
      // Sets the class loader so that a parcelled StateModel can be rebuilt from this app's
      // classes when it is read back.
      bundle.setClassLoader(HomePageFragmentArgs::class.java.classLoader)
      val __state : StateModel?
      if (bundle.containsKey("state")) {
        if (Parcelable::class.java.isAssignableFrom(StateModel::class.java) ||
            Serializable::class.java.isAssignableFrom(StateModel::class.java)) {
          __state = bundle.get("state") as StateModel?
        } else {
          throw UnsupportedOperationException(StateModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__state == null) {
          throw IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
      }
      return HomePageFragmentArgs(__state)
    }
  }
}
