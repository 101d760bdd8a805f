package com.pellatix.videoplayer.amalia.exception

import com.pellatix.videoplayer.amalia.assets.MCDPGStringsManager

// The content API could not be reached
class NetworkException : AmaliaException(
    "ERROR_MESSAGE_NETWORK",
    MCDPGStringsManager.getString("ERROR_MESSAGE_NETWORK"),
    -300)
