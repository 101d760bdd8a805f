package com.pellatix.videoplayer.amalia.exception

import com.pellatix.videoplayer.amalia.assets.MCDPGStringsManager

// An error with no more specific cause
class GenericException : AmaliaException(
    "ERROR_MESSAGE_DEFAULT",
    MCDPGStringsManager.getString("ERROR_MESSAGE_DEFAULT"),
    -900)
