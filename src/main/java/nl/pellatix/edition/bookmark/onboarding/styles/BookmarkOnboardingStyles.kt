package nl.pellatix.edition.bookmark.onboarding.styles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The look of the bookmark onboarding and of the bookmarks list's empty and login states. */
object BookmarkOnboardingStyles {
    val labelTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
    val titleTextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp)
    val descriptionTextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)

    /** Text on the dark scrim of the onboarding overlay. */
    val textColorOnScrim = Color.White
    val topIconBackgroundColor = Color(0xFFFFE9A8)
    val topIconTintColor = Color(0xFF1A1A1A)

    /** The label is shown in capitals. */
    fun labelTextModifier(text: String): String = text.uppercase()
}
