// Stand-in for PSPDFKit's page scroll direction (a licensed native PDF renderer not served here).
package com.pspdfkit.configuration.page

enum class PageScrollDirection { HORIZONTAL, VERTICAL }
