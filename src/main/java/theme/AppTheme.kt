package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val AtomColors = lightColorScheme(
	primary = Color(0xFF1565C0),
	onPrimary = Color.White,
	secondary = Color(0xFF6A1B9A),
	error = Color(0xFFC62828),
)

/**
 * The app's Compose theme; every screen and preview wraps its content in it.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
	MaterialTheme(colorScheme = AtomColors, content = content)
}
