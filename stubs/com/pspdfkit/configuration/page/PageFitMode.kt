// Stand-in for PSPDFKit's page fit mode (a licensed native PDF renderer not served here).
package com.pspdfkit.configuration.page

enum class PageFitMode { FIT_TO_WIDTH, FIT_TO_SCREEN }
