package screens

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * A screen's composable content in the app theme, on its surface colour.
 */
@Composable
fun ScreenSurface(content: @Composable () -> Unit) {
	AppTheme {
		Surface(content = content)
	}
}
