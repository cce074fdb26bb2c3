package com.jaldeno.atom.ui.account.protection

import android.os.Parcelable
import com.jaldeno.atom.viewmodel.ProtectedFunction
import kotlinx.parcelize.Parcelize

/** The function that the function-protection screen asks the PIN for. */
@Parcelize
data class FunctionProtectionRequest(
    val function: ProtectedFunction
) : Parcelable
