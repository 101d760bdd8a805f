/*
 * Describes a server-driven UI tree as kotlinx.serialization types. Container nodes (rows,
 * columns, a stack and lazy variants) hold ordered child FeedItem lists, so a feed can nest to any
 * depth, while text, image, ad and view nodes are leaves. Styles and spans are plain nested data
 * classes that travel inside nodes and cannot stand as children themselves. Properties with
 * defaults may be absent from input, but those without, such as contents or label, are required.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class FeedItem {

    /**
     * Lets code handle Row and LazyRow through one type, and being sealed it keeps implementors
     * inside this module and package.
     */
    sealed interface BaseRow

    sealed interface BaseColumn

    sealed interface BaseText

    @Serializable
    data class Row(
        @SerialName("mainAxisArrangement")
        val mainAxisArrange: Arrangement = Arrangement.Center,
        @SerialName("crossAxisAlignment")
        val crossAxisAlign: Alignment = Alignment.Start,
        val contents: List<FeedItem>,
        val modifiers: List<FeedItemModifier> = emptyList(),
    ) : FeedItem(), BaseRow

    @Serializable
    data class Stack(
        @SerialName("viewAlignment")
        val viewAlign: DirectionalAlignment = DirectionalAlignment.TopStart,
        val contents: List<FeedItem>,
        val modifiers: List<FeedItemModifier> = emptyList(),
    ) : FeedItem()

    @Serializable
    data class LazyRow(
        @SerialName("mainAxisArrangement")
        val mainAxisArrange: Arrangement = Arrangement.Center,
        @SerialName("crossAxisAlignment")
        val crossAxisAlign: Alignment = Alignment.Start,
        val contents: List<FeedItem>,
        val modifiers: List<FeedItemModifier> = emptyList(),
    ) : FeedItem(), BaseRow

    @Serializable
    data class Column(
        @SerialName("mainAxisArrangement")
        val mainAxisArrange: Arrangement = Arrangement.Center,
        @SerialName("crossAxisAlignment")
        val crossAxisAlign: Alignment = Alignment.Start,
        val contents: List<FeedItem>,
        val modifiers: List<FeedItemModifier> = emptyList(),
    ) : FeedItem(), BaseColumn

    /**
     * contentId is the only field Column lacks, and it stays null when the key is absent or null.
     */
    @Serializable
    data class LazyColumn(
        val contentId: String? = null,
        @SerialName("mainAxisArrangement")
        val mainAxisArrange: Arrangement = Arrangement.Center,
        @SerialName("crossAxisAlignment")
        val crossAxisAlign: Alignment = Alignment.Start,
        val contents: List<FeedItem>,
        val modifiers: List<FeedItemModifier> = emptyList(),
    ) : FeedItem(), BaseColumn

    /**
     * textStyle falls back to getDefaultTextStyle(), which is called again for each Text decoded
     * without that key.
     */
    @Serializable
    data class Text(
        val modifiers: List<FeedItemModifier> = emptyList(),
        @SerialName("label")
        val markdownText: String,
        val textAlign: Alignment = Alignment.Start,
        val textStyle: TextStyle = getDefaultTextStyle(),
    ) : FeedItem(), BaseText

    @Serializable
    data class MultiText(
        val modifiers: List<FeedItemModifier> = emptyList(),
        val textAlign: Alignment = Alignment.Start,
        val textStyle: TextStyle = getDefaultTextStyle(),
        val contents: List<MultiTextSpan> = emptyList(),
    ) : FeedItem(), BaseText

    @Serializable
    data class Ad(
        val modifiers: List<FeedItemModifier> = emptyList(),
        val slotName: String
    ) : FeedItem()

    /**
     * Not a FeedItem, so it can appear only in MultiText.contents, never in a container's
     * contents; spanStyle is null when textStyle is missing or null.
     */
    @Serializable
    data class MultiTextSpan(
        @SerialName("label")
        val markdownText: String,
        @SerialName("textStyle")
        val spanStyle: SpanStyle? = null,
    )

    @Serializable
    data class Image(
        val modifiers: List<FeedItemModifier> = emptyList(),
        val source: String,
        val contentType: ContentType,
        val contentDescription: String? = null,
        val tintColor: FeedItemModifier.NightModeAwareColor? = null,
    ) : FeedItem() {

        /**
         * Serialized by constant name, so input must spell URL or Local exactly.
         */
        @Serializable
        enum class ContentType {
            URL, Local
        }
    }

    @Serializable
    data class TextStyle(
        val textColor: FeedItemModifier.NightModeAwareColor,
        val fontDefinition: FeedFontDefinition,
        val letterSpacing: Float? = null,
        val maxLines: Int? = null,
        val lineHeight: Float? = null,
        val lineSpacing: Float? = null,
        val size: Float? = null,
    )

    /**
     * textColor and fontDefinition have no default, so under default Json settings their keys must
     * be present even when null; only size may be left out.
     */
    @Serializable
    data class SpanStyle(
        val textColor: FeedItemModifier.NightModeAwareColor?,
        val fontDefinition: FeedFontDefinition?,
        val size: Float? = null,
    )

    /**
     * Every field has a default, so an object carrying only the type discriminator decodes to a
     * View with no modifiers.
     */
    @Serializable
    data class View(
        val modifiers: List<FeedItemModifier> = emptyList(),
    ) : FeedItem()
}
