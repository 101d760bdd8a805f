// Stand-in for ExoPlayer's extension-cronet CronetEngineWrapper (that extension is not served): holds the engine.
package com.google.android.exoplayer2.ext.cronet

import org.chromium.net.CronetEngine

class CronetEngineWrapper(val cronetEngine: CronetEngine?)
