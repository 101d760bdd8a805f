package com.pellatix.videoplayer.amalia.exception

import com.pellatix.videoplayer.amalia.assets.MCDPGStringsManager

// The content API answered with an error
class ApiException : AmaliaException(
    "ERROR_MESSAGE_DEFAULT",
    MCDPGStringsManager.getString("ERROR_MESSAGE_DEFAULT"),
    -200)
