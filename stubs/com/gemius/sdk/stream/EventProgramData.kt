// Stand-in for the Gemius stream SDK's EventProgramData: the fields of one programme event.
package com.gemius.sdk.stream

class EventProgramData {
    var isAutoPlay: Boolean? = null
    var partID: Int? = null
}
