/*
 * Navigation directions for the batch screens. The public factories in the Actions companion
 * object return private data classes that implement NavDirections. Each one rebuilds its argument
 * Bundle whenever arguments is read. The bundle keys, "page" and "request", are the ones that
 * BatchDetailFragmentArgs and FunctionProtectionFragmentArgs read back. The auto-close action
 * carries no arguments.
 */
package com.jaldeno.atom.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaldeno.atom.R
import com.jaldeno.atom.`data`.model.domain.transaction.BatchDetailPage
import com.jaldeno.atom.ui.account.protection.FunctionProtectionRequest
import java.io.Serializable
import java.lang.UnsupportedOperationException
import kotlin.Int
import kotlin.Suppress

public class BatchNavigationActions private constructor() {
  /**
   * Being a data class, two instances with equal pages compare equal.
   */
  private data class ActionToBatchDetail(
    public val page: BatchDetailPage,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_batch_detail

    /**
     * A new Bundle is built on every read, so changing a returned bundle has no effect on later
     * reads.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BatchDetailPage::class.java)) {
          // The key "page" must match the key read by BatchDetailFragmentArgs.fromBundle, or the
          // detail screen throws because a required argument is missing.
          result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BatchDetailPage::class.java)) {
          result.putSerializable("page", this.page as Serializable)
        } else {
          throw UnsupportedOperationException(BatchDetailPage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionToFunctionProtection(
    public val request: FunctionProtectionRequest,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_function_protection

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // FunctionProtectionRequest is Parcelable, so this branch always runs, under the key
        // "request" that FunctionProtectionFragmentArgs reads.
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
  }

  public companion object Actions {
    /**
     * Callers get the NavDirections interface only; the data class stays private.
     */
    public fun actionToBatchDetail(page: BatchDetailPage): NavDirections = ActionToBatchDetail(page)

    public fun actionToFunctionProtection(request: FunctionProtectionRequest): NavDirections =
        ActionToFunctionProtection(request)

    /**
     * The auto-close screen needs no arguments, so an ActionOnlyNavDirections with an empty bundle
     * is enough.
     */
    public fun actionToAutoCloseBatch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_auto_close_batch)
  }
}
