package com.pellatix.videoplayer.amalia.exception

import com.google.android.exoplayer2.ExoPlaybackException
import com.pellatix.videoplayer.amalia.assets.MCDPGStringsManager

// Wrapper for exo player errors to make them conform to the Amalia exception structure
class ExoException(exoException: ExoPlaybackException) : AmaliaException(
    "ERROR_MESSAGE_DEFAULT",
    MCDPGStringsManager.getString("ERROR_MESSAGE_DEFAULT"),
    -700,
    exoException)
