/*
 * Navigation direction from the transaction history to a detail screen. A private data class
 * carries the TransactionDetailPage and writes it under "page" when its arguments are read. The
 * bundle call depends on whether the page type is Parcelable or Serializable.
 */
package com.jaldeno.atom.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.transaction.TransactionDetailPage
import java.io.Serializable
import java.lang.UnsupportedOperationException
import kotlin.Int
import kotlin.Suppress

public class TransactionHistoryFragmentDirections private constructor() {
  /**
   * Private, so it can be built only through detailDirections, and equal pages give equal
   * directions.
   */
  private data class DetailDirections(
    public val page: TransactionDetailPage
  ) : NavDirections {
    public override val actionId: Int = R.id.detailDirections

    public override val arguments: Bundle
      /**
       * The cast warning is suppressed because the cast is made only after the matching interface
       * check.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check is on the declared class, so every page is stored the same way, and a type
        // with neither interface throws on each read of arguments.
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
  }

  public companion object {
    /**
     * The returned NavDirections targets R.id.detailDirections with the page as its only argument.
     */
    public fun detailDirections(page: TransactionDetailPage): NavDirections = DetailDirections(page)
  }
}
