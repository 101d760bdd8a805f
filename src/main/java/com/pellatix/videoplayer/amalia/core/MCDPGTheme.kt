/*
 * Exposes one shared instance of Theme as a Kotlin object.
 */
package com.pellatix.videoplayer.amalia.core

import com.pellatix.videoplayer.amalia.theme.Theme

object MCDPGTheme: Theme()
