// Stand-in for PSPDFKit's page annotation type; the stand-in viewer reports none.
package com.pspdfkit.annotations

open class Annotation
