package com.pellatix.videoplayer.amalia.exception

import com.pellatix.videoplayer.amalia.assets.MCDPGStringsManager

// The production has no stream to play
class NoStreamsException : AmaliaException(
    "ERROR_MESSAGE_DEFAULT",
    MCDPGStringsManager.getString("ERROR_MESSAGE_DEFAULT"),
    -503)
