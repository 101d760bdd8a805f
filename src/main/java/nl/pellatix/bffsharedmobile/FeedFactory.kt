package nl.pellatix.bffsharedmobile

val defaultTextStyle = FeedItem.TextStyle(
    FeedItemModifier.NightModeAwareColor(Color.Black.toArgb(), Color.White.toArgb()),
    FeedFontDefinition("Default", FeedFontDefinition.FeedFontWeight.Normal, FeedFontDefinition.FeedFontStyle.Normal)
)

// Packs the four 8-bit channels into one ARGB value.
fun argbToUInt(a: Int, r: Int, g: Int, b: Int): UInt {
    // Each channel is masked to its low 8 bits first, so 256 becomes 0; (255, 16, 32, 64) gives
    // 0xFF102040.
    return (a and 0xFF shl 24 or (r and 0xFF shl 16) or (g and 0xFF shl 8) or (b and 0xFF)).toUInt()
}
