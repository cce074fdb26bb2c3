/*
 * Moves the one required navigation argument, a TransactionDetailPage, into and out of a Bundle
 * under the key "page". toBundle and fromBundle must agree on that key. fromBundle throws
 * IllegalArgumentException when the key is missing or holds null.
 */
package com.jaldeno.atom.ui.transaction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaldeno.atom.data.model.domain.transaction.TransactionDetailPage
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import kotlin.jvm.JvmStatic

public data class TransactionDetailFragmentArgs(
  public val page: TransactionDetailPage
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class that implements both interfaces is written as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(TransactionDetailPage::class.java)) {
      result.putParcelable("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TransactionDetailPage::class.java)) {
      result.putSerializable("page", this.page as Serializable)
    } else {
      throw UnsupportedOperationException(TransactionDetailPage::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): TransactionDetailFragmentArgs {
      // The bundle gets this class's loader before reading, so it can unmarshal the
      // TransactionDetailPage class.
      bundle.setClassLoader(TransactionDetailFragmentArgs::class.java.classLoader)
      val __page : TransactionDetailPage?
      if (bundle.containsKey("page")) {
        if (Parcelable::class.java.isAssignableFrom(TransactionDetailPage::class.java) ||
            Serializable::class.java.isAssignableFrom(TransactionDetailPage::class.java)) {
          // The same read works for both storage forms, because either way the stored object is a
          // TransactionDetailPage.
          __page = bundle.get("page") as TransactionDetailPage?
        } else {
          throw UnsupportedOperationException(TransactionDetailPage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected like a missing one, since page is
        // non-null.
        if (__page == null) {
          throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"page\" is missing and does not have an android:defaultValue")
      }
      return TransactionDetailFragmentArgs(__page)
    }
  }
}
