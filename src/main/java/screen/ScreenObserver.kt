package screen

import androidx.fragment.app.Fragment
import common.ScreenTracker

/**
 * The screen tracking of common.ScreenTracker under the names some screens call.
 */
object ScreenObserver {
	fun onScreenResumed(fragment: Fragment) = ScreenTracker.onResume(fragment)

	fun onScreenStopped(fragment: Fragment) = ScreenTracker.onStop(fragment)
}
