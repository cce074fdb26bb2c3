/*
 * Kotlin extensions on Fragment that pass resume and stop to ScreenTracker.
 */
package analytics

import androidx.fragment.app.Fragment
import common.ScreenTracker

fun Fragment.trackFragmentResumed() = ScreenTracker.onResume(this)

fun Fragment.trackFragmentStopped() = ScreenTracker.onStop(this)
