package nl.garnolin.mcdpg.amalia.common.compose.strings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey

/** The text of [key] from the composition's string provider. */
@Composable
@ReadOnlyComposable
fun provideString(key: StringKey): String = LocalStringProvider.current.getString(key)

/** The text of this key from the composition's string provider. */
@JvmName("provideStringOf")
@Composable
@ReadOnlyComposable
fun StringKey.provideString(): String = provideString(this)
