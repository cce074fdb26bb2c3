package common

import androidx.fragment.app.Fragment
import org.slf4j.LoggerFactory

/**
 * Records which screen the user sees: each fragment's resume and stop go to the log.
 */
object ScreenTracker {
	private val logger = LoggerFactory.getLogger("ScreenTracker")

	fun onResume(fragment: Fragment) {
		logger.info("Screen resumed: {}", fragment.javaClass.simpleName)
	}

	fun onStop(fragment: Fragment) {
		logger.info("Screen stopped: {}", fragment.javaClass.simpleName)
	}
}
