/*
 * Shows a label with its current number and three buttons that only report taps. The caller owns
 * the value and must pass the new one back in before the text changes.
 */
package nl.pellatix.edition.debug.storage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A stored number with buttons to raise it, lower it and clear it.
 */
@Composable
fun IntegerValueContent(
    text: String,
    value: Int,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onClear: () -> Unit,
) {
    Column(Modifier.padding(4.dp)) {
        // Label and value share one line. For example, text "Count" with value 3 reads "Count: 3".
        Text(text = "$text: $value", style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The buttons run decrement, increment, clear from left to right. Each only calls its
            // callback, and no arithmetic happens here.
            OutlinedButton(onClick = onDecrement) { Text("-1") }
            OutlinedButton(onClick = onIncrement) { Text("+1") }
            OutlinedButton(onClick = onClear) { Text("Clear") }
        }
    }
}
