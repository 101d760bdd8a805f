package net.pellatix.watchmen.epg.entity

import androidx.annotation.DrawableRes
import net.pellatix.watchmen.epg.R

/**
 * The age and content labels that a broadcast may carry, each with its icon.
 */
enum class LegalIcon(val code: String, @DrawableRes val drawable: Int) {
    ALL_AGES("AL", R.drawable.epg_legal_icon_al),
    AGE_6("6", R.drawable.epg_legal_icon_6),
    AGE_9("9", R.drawable.epg_legal_icon_9),
    AGE_12("12", R.drawable.epg_legal_icon_12),
    AGE_14("14", R.drawable.epg_legal_icon_14),
    AGE_16("16", R.drawable.epg_legal_icon_16),
    AGE_18("18", R.drawable.epg_legal_icon_18);

    companion object {
        /** Null for a text that is no known label. */
        fun from(text: String): LegalIcon? = values().firstOrNull { it.code.equals(text.trim(), ignoreCase = true) }
    }
}
