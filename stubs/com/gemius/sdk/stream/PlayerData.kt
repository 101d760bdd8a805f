// Stand-in for the Gemius stream SDK's PlayerData (player-level parameters; none are set by the app).
package com.gemius.sdk.stream

class PlayerData
