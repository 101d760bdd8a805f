/*
 * Picks an image URL from a key-to-URL map, using only square entries whose key reads like
 * "square_200", and returns the fallback for a null map or when no square entry exists.
 */
package nl.pellatix.common.extensions

/**
 * Returns the first image-url as defined by the "recommended" specification.
 */
public fun Map<String, String>?.firstRecommendedImageUrl(
  minSize: Int,
  maxSize: Int,
  fallback: String
): String {
  if (this == null) return fallback
  val squareUrlPattern = Regex("([a-z]+)_(\\d+)")
  val defaultUrlPattern = Regex("([a-z]+)_([a-z]+)")

  val descriptions = map { (key, url) ->

    val match = squareUrlPattern.find(key) ?: defaultUrlPattern.find(key)
    if (match == null) {
      UrlDescription.OtherUrlDescription(key, url)
    } else {
      val type = match.groupValues[1]
      val variant = match.groupValues[2]
      val squareSize = variant.toIntOrNull()
      if (type == "square" && squareSize != null) {
        UrlDescription.SquareUrlDescription(type, url, squareSize)
      } else {
        UrlDescription.OtherUrlDescription(type, url, variant)
      }
    }
  }

  val sortedSquare = descriptions
    .filterIsInstance<UrlDescription.SquareUrlDescription>()
    .sortedBy { it.size }

  // Preference order: the largest size inside the range, then the smallest above it, then the
  // largest below it. For sizes 100, 300 and 800 with range 200..500 this yields 300; 400..600
  // yields 800; 900..1000 yields 800.
  val firstOrNull = sortedSquare.lastOrNull { it.size in minSize..maxSize }
    ?: sortedSquare.firstOrNull { it.size > maxSize }
    ?: sortedSquare.filter { it.size < minSize }.maxByOrNull { it.size }
  return firstOrNull?.url ?: fallback
}
