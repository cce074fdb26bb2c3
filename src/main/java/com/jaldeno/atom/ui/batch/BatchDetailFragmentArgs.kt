/*
 * Navigation arguments holding a single required BatchDetailPage under the key "page". toBundle
 * stores it as a Parcelable or as a Serializable, whichever interface the type implements, and
 * throws if it implements neither. fromBundle reads the same key and rejects a missing or null
 * value.
 */
package com.jaldeno.atom.ui.batch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaldeno.atom.data.model.domain.transaction.BatchDetailPage
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import kotlin.jvm.JvmStatic

public data class BatchDetailFragmentArgs(
  public val page: BatchDetailPage,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The branch follows the declared type, not the runtime object, so every page takes the same
    // path.
    if (Parcelable::class.java.isAssignableFrom(BatchDetailPage::class.java)) {
      result.putParcelable("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BatchDetailPage::class.java)) {
      result.putSerializable("page", this.page as Serializable)
    } else {
      // Reached only when BatchDetailPage implements neither interface, and then every call fails.
      throw UnsupportedOperationException(BatchDetailPage::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BatchDetailFragmentArgs {
      // The class loader must be set before reading the page back.
      bundle.setClassLoader(BatchDetailFragmentArgs::class.java.classLoader)
      val __page : BatchDetailPage?
      if (bundle.containsKey("page")) {
        if (Parcelable::class.java.isAssignableFrom(BatchDetailPage::class.java) ||
            Serializable::class.java.isAssignableFrom(BatchDetailPage::class.java)) {
          // The untyped get covers both ways the page could have been stored; the cast then yields
          // the page or null.
          __page = bundle.get("page") as BatchDetailPage?
        } else {
          throw UnsupportedOperationException(BatchDetailPage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__page == null) {
          throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Without a default in the graph, the page must always be passed.
        throw IllegalArgumentException("Required argument \"page\" is missing and does not have an android:defaultValue")
      }
      return BatchDetailFragmentArgs(__page)
    }
  }
}
