package logging

import org.slf4j.Marker
import org.slf4j.MarkerFactory

/**
 * The marker that tags a log line with the class of the object that logs it.
 */
fun createMarker(owner: Any): Marker = MarkerFactory.getMarker(owner::class.java.simpleName)
