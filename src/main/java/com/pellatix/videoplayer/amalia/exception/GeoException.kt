package com.pellatix.videoplayer.amalia.exception

import com.pellatix.videoplayer.amalia.assets.MCDPGStringsManager

// The stream is blocked in the viewer's region (HTTP 403/451)
class GeoException : AmaliaException(
    "ERROR_MESSAGE_GEO",
    MCDPGStringsManager.getString("ERROR_MESSAGE_GEO"),
    -403)
