package com.jaldeno.atom.viewmodel

/** The functions that the remote config's protectedOperations can put behind the PIN. */
enum class ProtectedFunction {
    CLOSE_BATCH,
    AUTO_CLOSE_BATCH
}
