/*
 * Renders a PIN entry card: a header row of four circle icons beside a title, then a digit-only
 * input drawn as four boxes. PinProtectionCard reads title and field flags from a PinState and
 * forwards edits through the PinConfig callback, so the displayed PIN only changes when the caller
 * feeds a new selectedPin back into state. PinInputFields keeps the text field controlled:
 * keystrokes are filtered to digits, handed up, and the boxes are redrawn from the value that
 * comes back. Focus and the soft keyboard are requested from an effect that reruns whenever the
 * PIN, enabled flag or autoFocus changes.
 */
package com.jaldeno.atom.ui.account.compose.functionprotection

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldeno.atom.R
import kotlinx.coroutines.delay
import theme.AppTheme

/**
 * Builds the card from two stacked sections; every input-related flag comes from state and the
 * only callback wired in is config.onSelectedPinChange.
 */
@Composable
fun PinProtectionCard(
    modifier: Modifier = Modifier,
    state: PinState,
    config: PinConfig
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PinIconRow(
                modifier = Modifier.size(24.dp)
            )
            // The weight lets the title take all width left after the 24 dp icon row, so long
            // titles wrap instead of pushing the icons out.
            Text(
                text = state.title,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                color = Color.Black,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PinInputFields(
                modifier = Modifier.fillMaxWidth(),
                selectedPin = state.selectedPin,
                description = state.description,
                isError = state.isError,
                isEnabled = state.isEnabled,
                hideDescription = state.hideDescription,
                onSelectedPinChange = config.onSelectedPinChange,
                autoFocus = state.autoFocus
            )

        }

    }
}

/**
 * Preview bodies come from PinPreviewContent and are wrapped in AppTheme.
 */
@Composable
@Preview(showBackground = true)
fun PinFieldsPreviewAlt() {
    AppTheme(content = PinPreviewContent.alternate())
}

@Composable
@Preview(showBackground = true)
fun PinFieldsPreview() {
    AppTheme(content = PinPreviewContent.content())
}

/**
 * Draws the same circle drawable four times with a null content description, so accessibility
 * services treat the icons as decorative. The icons share the size given by the caller's modifier.
 */
@Composable
fun PinIconRow(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 0..3) {
            Icon(
                painter = painterResource(R.drawable.ic_circle),
                contentDescription = null
            )
        }

    }
}

@Composable
fun PinInputFields(
    modifier: Modifier = Modifier,
    selectedPin: String,
    description: String,
    isError: Boolean,
    isEnabled: Boolean,
    hideDescription: Boolean,
    onSelectedPinChange: (String) -> Unit,
    autoFocus: Boolean = false
) {
    // Remembered so the same requester stays attached to the text field across recompositions; a
    // new one each time would lose the link set by focusRequester.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on selectedPin as well as autoFocus and isEnabled, so each accepted digit restarts the
    // effect and focus and the keyboard are requested again. Nothing happens when autoFocus is
    // false or the field is disabled.
    LaunchedEffect(autoFocus, isEnabled, selectedPin) {
        if (autoFocus && isEnabled) {
            // Focus is requested after a 100 ms pause rather than immediately.
            delay(100)
            focusRequester.requestFocus()
                keyboardController?.show()

        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The field is controlled: value always comes from selectedPin, so a rejected
            // keystroke leaves the shown PIN unchanged. The length of the PIN is not limited here.
            BasicTextField(
                value = selectedPin,
                onValueChange = { value ->
                    // only digits are passed on
                    if (TextUtils.isDigitsOnly(value)) {
                        onSelectedPinChange(value)
                    }
                },
                modifier = Modifier
                    .focusRequester(focusRequester),
                enabled = isEnabled,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                singleLine = true,
                decorationBox = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Shadows the function's modifier parameter and is shared by all four
                            // boxes. Clip comes before background so the grey fill is rounded, and
                            // padding comes last so it sits inside the red 2 dp border shown in
                            // the error state.
                            val modifier = if (isError) {
                                Modifier
                                    .clip(RoundedCornerShape(16.dp))
                                    .width(46.dp)
                                    .background(colorResource(R.color.appGrayBg))
                                    .border(
                                        2.dp, Color.Red,
                                        RoundedCornerShape(16.dp)
                                    )
                                    .padding(vertical = 20.dp)
                            } else {
                                Modifier
                                    .clip(RoundedCornerShape(16.dp))
                                    .width(46.dp)
                                    .background(colorResource(R.color.appGrayBg))
                                    .padding(vertical = 20.dp)
                            }

                            // Each box shows one position. For selectedPin "12": index 0 shows
                            // "1", index 1 shows "2", index 2 shows the "|" cursor and index 3 is
                            // blank. With four or more digits no index equals the length, so no
                            // cursor appears and only the first four characters are shown.
                            repeat(4) { index ->
                                val char = when {
                                    selectedPin.length == index -> "|"
                                    index < selectedPin.length -> selectedPin[index].toString()
                                    else -> ""
                                }

                                // Only the box holding the cursor is tinted blue; digits and empty
                                // boxes use the black color resource.
                                val color = if (selectedPin.length == index) {
                                    colorResource(R.color.appPrimaryColorBlue500)
                                } else {
                                    colorResource(R.color.appBlack)
                                }

                                Text(
                                    text = char,
                                    modifier = modifier,
                                    color = color,
                                    fontSize = 24.sp,
                                    lineHeight = 28.sp,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1
                                )
                            }
                        }

                        // The error message string is read from the resources of another module.
                        if (isError) {
                            Text(
                                text = stringResource(com.transform.core.R.string.pin_error),
                                modifier = Modifier.padding(top = 8.dp),
                                color = Color.Red,
                                fontSize = 14.sp
                            )
                        }

                        // When the description is hidden, a 24 dp spacer still keeps a gap below
                        // the boxes.
                        if (hideDescription) {
                            Spacer(modifier = Modifier.height(24.dp))
                        } else {
                            // Two padding calls stack: 16 dp on every side, then another 24 dp
                            // below, so 40 dp separate the text from the bottom edge.
                            Text(
                                text = description,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp)
                                    .padding(bottom = 24.dp),
                                color = Color.Gray,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Left,
                                lineHeight = 20.sp
                            )
                        }
                    }
                }
            )
        }
    }
}
