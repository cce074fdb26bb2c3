/*
 * Navigation arguments holding two required, non-null strings. toBundle and toSavedStateHandle
 * write each one under a key equal to its property name, and fromBundle and fromSavedStateHandle
 * read them back under the same keys. Both readers throw IllegalArgumentException for a missing
 * key or a null value. As a result, fromBundle(args.toBundle()) equals args under data class
 * equality.
 */
package com.jaldeno.atom.feature.loyalty.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException
import kotlin.String
import kotlin.jvm.JvmStatic

public data class LoyaltyInitFragmentArgs(
  public val firstViewModelParameter: String,
  public val secondViewModelParameter: String,
) : NavArgs {
  /**
   * Both keys are always written; a later edit that renames a property must change the matching
   * key in fromBundle too.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("firstViewModelParameter", this.firstViewModelParameter)
    result.putString("secondViewModelParameter", this.secondViewModelParameter)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("firstViewModelParameter", this.firstViewModelParameter)
    result.set("secondViewModelParameter", this.secondViewModelParameter)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoyaltyInitFragmentArgs {
      // Sets the class loader before any read so that bundled classes can be unmarshalled; with
      // plain strings it has no effect on the result.
      bundle.setClassLoader(LoyaltyInitFragmentArgs::class.java.classLoader)
      val __firstViewModelParameter : String?
      if (bundle.containsKey("firstViewModelParameter")) {
        __firstViewModelParameter = bundle.getString("firstViewModelParameter")
        if (__firstViewModelParameter == null) {
          throw IllegalArgumentException("Argument \"firstViewModelParameter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firstViewModelParameter\" is missing and does not have an android:defaultValue")
      }
      val __secondViewModelParameter : String?
      if (bundle.containsKey("secondViewModelParameter")) {
        __secondViewModelParameter = bundle.getString("secondViewModelParameter")
        if (__secondViewModelParameter == null) {
          throw IllegalArgumentException("Argument \"secondViewModelParameter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"secondViewModelParameter\" is missing and does not have an android:defaultValue")
      }
      return LoyaltyInitFragmentArgs(__firstViewModelParameter, __secondViewModelParameter)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoyaltyInitFragmentArgs {
      // Same rules as fromBundle, read from a SavedStateHandle and without a class loader step.
      val __firstViewModelParameter : String?
      if (savedStateHandle.contains("firstViewModelParameter")) {
        // The indexed get returns the stored value cast to String?, so a non-string stored under
        // this key fails at the cast rather than in the null check.
        __firstViewModelParameter = savedStateHandle["firstViewModelParameter"]
        if (__firstViewModelParameter == null) {
          throw IllegalArgumentException("Argument \"firstViewModelParameter\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firstViewModelParameter\" is missing and does not have an android:defaultValue")
      }
      val __secondViewModelParameter : String?
      if (savedStateHandle.contains("secondViewModelParameter")) {
        __secondViewModelParameter = savedStateHandle["secondViewModelParameter"]
        if (__secondViewModelParameter == null) {
          throw IllegalArgumentException("Argument \"secondViewModelParameter\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"secondViewModelParameter\" is missing and does not have an android:defaultValue")
      }
      return LoyaltyInitFragmentArgs(__firstViewModelParameter, __secondViewModelParameter)
    }
  }
}
