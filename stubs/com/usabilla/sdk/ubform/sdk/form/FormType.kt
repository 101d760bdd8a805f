// Stand-in for the Usabilla feedback SDK's form types (see Usabilla.kt for why it stays).
package com.usabilla.sdk.ubform.sdk.form

enum class FormType {
    PASSIVE_FEEDBACK,
    CAMPAIGN,
    CAMPAIGN_BEFORE_SHOW,
}
