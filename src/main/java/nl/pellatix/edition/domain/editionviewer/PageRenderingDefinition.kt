/*
 * Holds the rendering settings for an edition page: a header, a fullscreen flag, an untyped grid
 * value and a navigation bar. Moshi-generated adapters fill it from JSON, and it is passed between
 * Android components as a Parcelable. Each nested type writes its fields in a fixed order in
 * writeToParcel, and its CREATOR reads them back in exactly that order. A parent inlines a child
 * by calling the child's writeToParcel and CREATOR.createFromParcel directly, so no class name is
 * written for those blocks. The sealed decoration and effect types are written with
 * writeParcelable, which does record the class name.
 */
package nl.pellatix.edition.domain.editionviewer

import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import nl.pellatix.edition.domain.ArgbColor

/**
 * Root of the page definition. Its parcel layout is the header block, fullscreen as an int, grid
 * through writeValue, then the navigation block. The CREATOR in the companion must read these in
 * the same sequence.
 */
@JsonClass(generateAdapter = true)
data class PageRenderingDefinition(
    @Json(name = "header") val header: Header,
    @Json(name = "fullscreen") val fullscreen: Boolean,
    @Json(name = "grid") val grid: Any?,
    @Json(name = "navigation") val navigation: Navigation,
) : Parcelable, Serializable {
    /**
     * Color held as four separate float channels. When built from a packed int, each channel falls
     * between 0 and 1.
     */
    @JsonClass(generateAdapter = true)
    data class JsonColor(
        val alpha: Float,
        val red: Float,
        val green: Float,
        val blue: Float
    ) : Parcelable, Serializable {

        /**
         * Splits a packed ARGB int into its channels and divides each 0–255 value by 255. For
         * example, 0x80FF0000 gives alpha 128/255 ≈ 0.502, red 1.0, green 0 and blue 0.
         */
        @Suppress("MagicNumber")
        constructor(argb: Int) : this(
            Color.alpha(argb).toFloat() / 255f,
            Color.red(argb).toFloat() / 255f,
            Color.green(argb).toFloat() / 255f,
            Color.blue(argb).toFloat() / 255f,
        )

        /**
         * Copies the four channels into a new Bundle under the keys alpha, red, green and blue, so
         * a reader must use these exact key strings.
         */
        fun asBundle(): Bundle {
            val bundle = Bundle()
            bundle.putFloat("alpha", alpha)
            bundle.putFloat("red", red)
            bundle.putFloat("green", green)
            bundle.putFloat("blue", blue)
            return bundle
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes alpha, red, green, blue in that order, which is the order of the primary
         * constructor's parameters.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeFloat(alpha)
            writeFloat(red)
            writeFloat(green)
            writeFloat(blue)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JsonColor> = object : Parcelable.Creator<JsonColor> {
                // Parcel values carry no keys, so the four reads are matched to alpha, red, green
                // and blue purely by position.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    JsonColor(
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readFloat(),
                    )
                }

                override fun newArray(size: Int): Array<JsonColor?> = arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Navigation(
        @Json(name = "indicatorColor") @ArgbColor val indicatorColor: Int,
        @Json(name = "textColor") @ArgbColor val textColor: Int,
        @Json(name = "borderColor") @ArgbColor val topDividerColor: Int,
        @Json(name = "sectionDividerColor") @ArgbColor val sectionDividerColor: Int,
        @Json(name = "backgroundColor") @ArgbColor val backgroundColor: Int,
    ) : Parcelable, Serializable {

        override fun describeContents(): Int = 0

        /**
         * Writes the five ints in constructor order. createFromParcel passes its five reads
         * positionally, so reordering either side swaps colors silently, without any error.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(indicatorColor)
            writeInt(textColor)
            writeInt(topDividerColor)
            writeInt(sectionDividerColor)
            writeInt(backgroundColor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Navigation> = object : Parcelable.Creator<Navigation> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Navigation(
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<Navigation?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Date label for the edition. The JSON key "color" fills textColor.
     */
    @JsonClass(generateAdapter = true)
    data class EditionDate(
        @Json(name = "color") @ArgbColor val textColor: Int,
        @Json(name = "text") val text: String,
        @Json(name = "visible") val visible: Boolean,
    ) : Parcelable, Serializable {

        override fun describeContents(): Int = 0

        /**
         * Parcel has no boolean slot here, so visible is stored as the int 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(textColor)
            writeString(text)
            writeInt(if (visible) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditionDate> = object : Parcelable.Creator<EditionDate> {
                // readString()!! throws a NullPointerException if the string slot holds null. A
                // nonzero int is read back as true.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    EditionDate(
                        readInt(),
                        readString()!!,
                        readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<EditionDate?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Visibility and color for a divider. The JSON key "color" fills backgroundColor. In the
     * parcel, visible comes first, then the color.
     */
    @JsonClass(generateAdapter = true)
    data class Divider(
        @Json(name = "visible") val visible: Boolean,
        @Json(name = "color") @ArgbColor val backgroundColor: Int,
    ) : Parcelable, Serializable {

        override fun describeContents(): Int = 0

        /**
         * Writes the visible flag as 1 or 0, then the color int; the CREATOR reads them in this
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(if (visible) 1 else 0)
            writeInt(backgroundColor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Divider> = object : Parcelable.Creator<Divider> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Divider(
                        readInt() != 0,
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<Divider?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Title settings. When the "effects" key is absent, the generated adapter uses the empty-list
     * default; an explicit JSON null leaves effects null, so the parcel code keeps null and empty
     * apart.
     */
    @JsonClass(generateAdapter = true)
    data class Title(
        @Json(name = "section") val section: TitleText,
        @Json(name = "composite") val composite: TitleText,
        @Json(name = "effects") val effects: List<TitleEffect>? = emptyList(),
        @Json(name = "visible") val visible: Boolean,
        @Json(name = "logoTint") @ArgbColor val logoTint: Int,
    ) : Parcelable, Serializable {

        override fun describeContents(): Int = 0

        /**
         * Layout: the section block, the composite block, then a presence flag for effects, then
         * visible and logoTint. The flag is 0 for null. Otherwise it is 1, followed by the count
         * and each effect. For example, two effects give 1, 2, effect, effect; null gives only 0,
         * with no count.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            section.writeToParcel(dest, flags)
            composite.writeToParcel(dest, flags)

            if (effects == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(effects.size)

                for (effect in effects) {
                    writeParcelable(effect, flags)
                }
            }

            writeInt(if (visible) 1 else 0)
            writeInt(logoTint)
        }

        /**
         * One text element of the title, with its color and visibility.
         */
        @JsonClass(generateAdapter = true)
        data class TitleText(
            @Json(name = "text") val text: String,
            @Json(name = "color") @ArgbColor val color: Int,
            @Json(name = "visible") val visible: Boolean,
        ) : Parcelable, Serializable {

            override fun describeContents(): Int = 0

            /**
             * Writes text, then color, then visible as 1 or 0, matching the three reads in the
             * CREATOR.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(text)
                writeInt(color)
                writeInt(if (visible) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TitleText> = object : Parcelable.Creator<TitleText> {
                    override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        TitleText(
                            readString()!!,
                            readInt(),
                            readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<TitleText?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Title> = object : Parcelable.Creator<Title> {
                // Reads section before composite, matching the write order. The count is read only
                // when the presence flag is nonzero. Each effect is rebuilt from the class name
                // stored by writeParcelable, using Title's class loader.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Title(
                        TitleText.CREATOR.createFromParcel(this),
                        TitleText.CREATOR.createFromParcel(this),
                        if (readInt() == 0) null else readInt().let { size ->
                            ArrayList<TitleEffect>(size).also { list ->
                                repeat(size) {
                                    val effect: TitleEffect =
                                        readParcelable(Title::class.java.classLoader)!!
                                    list.add(effect)
                                }
                            }
                        },
                        readInt() != 0,
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Colors for menu items. Parcelled as two ints: itemColor, then itemTextColor.
     */
    @JsonClass(generateAdapter = true)
    data class Menu(
        @Json(name = "itemColor") @ArgbColor val itemColor: Int,
        @Json(name = "itemTextColor") @ArgbColor val itemTextColor: Int,
    ) : Parcelable, Serializable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(itemColor)
            writeInt(itemTextColor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Menu> = object : Parcelable.Creator<Menu> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Menu(
                        readInt(),
                        readInt(),
                    )
                }

                override fun newArray(size: Int): Array<Menu?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Header settings. backgroundColor falls back to 0 when the JSON has no "backgroundColor" key.
     * As an Android color int, 0 is fully transparent.
     */
    @JsonClass(generateAdapter = true)
    data class Header(
        @Json(name = "showLogo") val showLogo: Boolean,
        @Json(name = "height") val height: TopBarHeight,
        @Json(name = "decorations") val decorations: List<HeaderDecoration>,
        @Json(name = "backgroundColor") @ArgbColor val backgroundColor: Int = 0,
        @Json(name = "menu") val menu: Menu,
        @Json(name = "title") val title: Title,
        @Json(name = "divider") val divider: Divider,
        @Json(name = "editionDate") val editionDate: EditionDate,
    ) : Parcelable, Serializable {

        override fun describeContents(): Int = 0

        /**
         * Writes height by its enum constant name. decorations are written as a count followed by
         * each element, and the nested blocks are inlined after backgroundColor in the order menu,
         * title, divider, editionDate.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(if (showLogo) 1 else 0)
            writeString(height.name)
            writeInt(decorations.size)

            for (decoration in decorations) {
                writeParcelable(decoration, flags)
            }

            writeInt(backgroundColor)

            menu.writeToParcel(dest, flags)
            title.writeToParcel(dest, flags)
            divider.writeToParcel(dest, flags)
            editionDate.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Header> = object : Parcelable.Creator<Header> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // TopBarHeight.valueOf throws IllegalArgumentException when the stored name
                    // matches no constant. The decoration list is sized from the count written
                    // just before its elements.
                    Header(
                        readInt() != 0,
                        TopBarHeight.valueOf(readString()!!),
                        readInt().let { size ->
                            ArrayList<HeaderDecoration>(size).also { list ->
                                repeat(size) {
                                    val decoration: HeaderDecoration =
                                        readParcelable(Header::class.java.classLoader)!!
                                    list.add(decoration)
                                }
                            }
                        },
                        readInt(),
                        Menu.CREATOR.createFromParcel(this),
                        Title.CREATOR.createFromParcel(this),
                        Divider.CREATOR.createFromParcel(this),
                        EditionDate.CREATOR.createFromParcel(this),
                    )
                }

                override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Base of the header decorations. DISCRIMINATOR names the JSON key "type", and TYPE_LINE is
     * one value of that key. Every subtype keeps the raw type string in its type property.
     */
    sealed class HeaderDecoration : Parcelable, Serializable {
        companion object {
            const val DISCRIMINATOR = "type"

            const val TYPE_LINE = "line"
        }

        abstract val type: String

        @Parcelize
        @JsonClass(generateAdapter = true)
        data class LineDecoration(
            @Json(name = "type") override val type: String,
            @Json(name = "color") @ArgbColor val color: Int,
        ) : HeaderDecoration()

        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Unknown(@Json(name = "type") override val type: String) : HeaderDecoration() {
            /**
             * The exception is built only for logging and is never thrown, so construction always
             * completes. It is logged only when Tolbaaken has a logger, and this runs on every
             * construction, including unparcelling and copy().
             */
            init {
                val error = IllegalStateException("Type: $type is not known")
                val logger: TolbaakenLogger? = Tolbaaken.logger
                if (logger != null) {
                    Tolbaaken.log(logger, null, Unit, error, TolbaakenLogLevel.Error)
                }
            }
        }
    }

    /**
     * Base of the title effects. The key "type" carries "ampersand" or "specialFont" for the two
     * specific subtypes.
     */
    sealed class TitleEffect : Parcelable, Serializable {
        companion object {
            const val DISCRIMINATOR = "type"

            const val TYPE_AMPERSAND = "ampersand"
            const val TYPE_TYPEFACE_EFFECT = "specialFont"
        }

        abstract val type: String

        @Parcelize
        @JsonClass(generateAdapter = true)
        data class AmpersandEffect(
            @Json(name = "type") override val type: String,
            @Json(name = "color") @ArgbColor val color: Int,
        ) : TitleEffect()

        /**
         * Typeface effect, which carries nothing beyond its type string.
         */
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class TypefaceEffect(@Json(name = "type") override val type: String) : TitleEffect()

        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Unknown(@Json(name = "type") override val type: String) : TitleEffect() {
            /**
             * As in HeaderDecoration.Unknown, the error is logged but not thrown. It is logged
             * only when a logger is set, and again on every construction.
             */
            init {
                val error = IllegalStateException("Type: $type is not known")
                val logger: TolbaakenLogger? = Tolbaaken.logger
                if (logger != null) {
                    Tolbaaken.log(logger, null, Unit, error, TolbaakenLogLevel.Error)
                }
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * writeValue stores a type tag with grid, so readValue can rebuild it without a known class.
     * grid must therefore be null or a type Parcel.writeValue accepts; otherwise writeValue throws
     * a RuntimeException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        header.writeToParcel(dest, flags)
        writeInt(if (fullscreen) 1 else 0)
        writeValue(grid)

        navigation.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageRenderingDefinition> =
            object : Parcelable.Creator<PageRenderingDefinition> {
                // Reads header, fullscreen, grid and navigation in the order writeToParcel wrote
                // them. readValue uses this class's loader for any Parcelable found in grid.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    PageRenderingDefinition(
                        Header.CREATOR.createFromParcel(this),
                        readInt() != 0,
                        readValue(PageRenderingDefinition::class.java.classLoader),
                        Navigation.CREATOR.createFromParcel(this)
                    )
                }

                override fun newArray(size: Int): Array<PageRenderingDefinition?> =
                    arrayOfNulls(size)
            }
    }
}
