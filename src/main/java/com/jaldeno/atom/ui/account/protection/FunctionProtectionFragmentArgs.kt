/*
 * Navigation arguments holding a single required request. toBundle chooses putParcelable or
 * putSerializable depending on which interface the request type implements. fromBundle reads the
 * same "request" key back and throws for a missing or null value.
 */
package com.jaldeno.atom.ui.account.protection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import kotlin.jvm.JvmStatic

public data class FunctionProtectionFragmentArgs(
  public val request: FunctionProtectionRequest,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // FunctionProtectionRequest is a @Parcelize Parcelable, so this first branch is the one taken
    // and the request is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(FunctionProtectionRequest::class.java)) {
      result.putParcelable("request", this.request as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FunctionProtectionRequest::class.java)) {
      result.putSerializable("request", this.request as Serializable)
    } else {
      throw UnsupportedOperationException(FunctionProtectionRequest::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FunctionProtectionFragmentArgs {
      // Sets the class loader before the read, so that the Parcelable can be rebuilt from the
      // bundle.
      bundle.setClassLoader(FunctionProtectionFragmentArgs::class.java.classLoader)
      val __request : FunctionProtectionRequest?
      if (bundle.containsKey("request")) {
        // The check is made before reading, so that an unsupported type fails with
        // UnsupportedOperationException rather than a cast error.
        if (Parcelable::class.java.isAssignableFrom(FunctionProtectionRequest::class.java) ||
            Serializable::class.java.isAssignableFrom(FunctionProtectionRequest::class.java)) {
          // Reads with the untyped get, which covers both the Parcelable and the Serializable way
          // it could have been stored.
          __request = bundle.get("request") as FunctionProtectionRequest?
        } else {
          throw UnsupportedOperationException(FunctionProtectionRequest::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected, just like a missing one, so request
        // is never null after construction.
        if (__request == null) {
          throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
      }
      return FunctionProtectionFragmentArgs(__request)
    }
  }
}
