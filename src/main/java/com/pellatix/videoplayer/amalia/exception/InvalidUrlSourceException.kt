package com.pellatix.videoplayer.amalia.exception

import com.pellatix.videoplayer.amalia.assets.MCDPGStringsManager

// The source's stream URL does not parse
class InvalidUrlSourceException : AmaliaException(
    "ERROR_MESSAGE_DEFAULT",
    MCDPGStringsManager.getString("ERROR_MESSAGE_DEFAULT"),
    -501)
