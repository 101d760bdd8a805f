// Stand-in for the Gemius stream SDK's ProgramData: the described programme's fields.
package com.gemius.sdk.stream

class ProgramData {
    enum class ProgramType { VIDEO, AUDIO }

    var duration: Int? = null
    var name: String? = null
    var programType: ProgramType? = null
    val customParameters = mutableMapOf<String, String?>()

    fun addCustomParameter(key: String, value: String?) {
        customParameters[key] = value
    }
}
