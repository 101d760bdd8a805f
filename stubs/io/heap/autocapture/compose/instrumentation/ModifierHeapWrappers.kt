// Stand-in for Heap's clickable modifier wrapper (io.heap.autocapture:heap-autocapture-compose is not served): the
// modifier that Heap's build plugin puts in place of Modifier.clickable; it makes the element clickable.
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

fun Modifier.instrumentModifierClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
