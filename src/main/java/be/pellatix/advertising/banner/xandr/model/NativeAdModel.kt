/*
 * Describes native ad templates as a serializable tree of blocks; kotlinx.serialization picks each
 * subclass by the SerialName in its JSON discriminator. Containers (Box, Column, Row, Carousel,
 * Leadform) nest further blocks in nativeAdModels. Text blocks share Text, buttons share
 * AbstractButton, and the blocks checked before a leadform moves on share Validated. Almost every
 * property has a default, so a block in JSON needs only its type plus the few fields without
 * defaults. The small value types at the end (Color, Padding, Size, Point, ColorStop and the
 * enums) hold colours, spacing and states.
 */
package be.pellatix.advertising.banner.xandr.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The building blocks of a native ad template (config "xandr.templates"), by "type"; each block
 * shows a value of the ad response named by its valueType (see NativeAdResponseModelValueRetriever).
 */
@Serializable
sealed class NativeAdModel {
    /** Share of the free room in a row or column; null keeps the natural size. */
    abstract val weight: Double?

    /** A block holding others; the layout blocks share these looks. */
    sealed interface Container {
        // Children keep their JSON order, and because they default to an empty list, a container
        // without children still decodes.
        val nativeAdModels: List<NativeAdModel>
    }

    /**
     * Has the same fields as Column, and only the serialized type name tells them apart.
     */
    @Serializable @SerialName("box")
    data class Box(
        override val nativeAdModels: List<NativeAdModel> = emptyList(),
        val cornerRadius: Double = 0.0,
        val borderWidth: Double = 0.0,
        val borderColor: Color = Color.transparent,
        val backgroundColor: Color = Color.transparent,
        val padding: Padding = Padding(),
        val width: Double? = null,
        val height: Double? = null,
        override val weight: Double? = null,
    ) : NativeAdModel(), Container

    /**
     * Same fields as Box; width and height stay null when the JSON leaves them out.
     */
    @Serializable @SerialName("column")
    data class Column(
        override val nativeAdModels: List<NativeAdModel> = emptyList(),
        val cornerRadius: Double = 0.0,
        val borderWidth: Double = 0.0,
        val borderColor: Color = Color.transparent,
        val backgroundColor: Color = Color.transparent,
        val padding: Padding = Padding(),
        val width: Double? = null,
        val height: Double? = null,
        override val weight: Double? = null,
    ) : NativeAdModel(), Container

    /**
     * Differs from Box and Column only in alignment, which is top when absent.
     */
    @Serializable @SerialName("row")
    data class Row(
        override val nativeAdModels: List<NativeAdModel> = emptyList(),
        val alignment: VerticalAlignment = VerticalAlignment.top,
        val cornerRadius: Double = 0.0,
        val borderWidth: Double = 0.0,
        val borderColor: Color = Color.transparent,
        val backgroundColor: Color = Color.transparent,
        val padding: Padding = Padding(),
        val width: Double? = null,
        val height: Double? = null,
        override val weight: Double? = null,
    ) : NativeAdModel(), Container

    /** Pages through the response's sub items, each drawn with the first child. */
    @Serializable @SerialName("carousel")
    data class Carousel(
        override val nativeAdModels: List<NativeAdModel> = emptyList(),
        val itemWidth: Double? = null,
        val spacing: Double = 0.0,
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel(), Container

    /** The leadform bottom sheet: one child per page. */
    @Serializable @SerialName("leadform")
    data class Leadform(
        override val nativeAdModels: List<NativeAdModel> = emptyList(),
        val backgroundColor: Color = Color.white,
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel(), Container

    /**
     * Carries only styling and has no valueType, unlike the text blocks; its font size defaults to
     * 12, while Label defaults to 14.
     */
    @Serializable @SerialName("headerText")
    data class HeaderText(
        val textColor: Color = Color.black,
        val fontSize: Double = 12.0,
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * valueType has no default, so an image block without it fails to decode (the library reports
     * a missing field).
     */
    @Serializable @SerialName("image")
    data class Image(
        val valueType: String,
        val aspectRatio: Double? = null,
        val cornerRadius: Double = 0.0,
        val padding: Padding = Padding(),
        val size: Size? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * The colour defaults to black, which turns white in the dark theme (see Color.black).
     */
    @Serializable @SerialName("line")
    data class Line(
        val lineColor: Color = Color.black,
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * Carries nothing but an optional weight.
     */
    @Serializable @SerialName("space")
    data class Space(override val weight: Double? = null) : NativeAdModel()

    /** Text blocks: the value, cut to maxLength and put in format ("%s"). */
    sealed interface Text {
        /**
         * A name that ValueType.fromValue can resolve; Label and RichLabel default it to "none".
         */
        val valueType: String
        /**
         * Null when absent; the value is then shown without a format.
         */
        val format: String?
        val maxLength: Int?
        val textColor: Color
        /**
         * A Double, like every other size and spacing in these blocks.
         */
        val fontSize: Double
        /**
         * False by default in both Label and RichLabel.
         */
        val bold: Boolean
        /**
         * Null when absent, which sets no line limit in the model.
         */
        val maxLines: Int?
        val padding: Padding
    }

    /**
     * Also used as the text of buttons and checkboxes, where Label() gives valueType "none",
     * 14-point black text and no padding.
     */
    @Serializable @SerialName("label")
    data class Label(
        override val valueType: String = "none",
        override val format: String? = null,
        override val maxLength: Int? = null,
        override val textColor: Color = Color.black,
        override val fontSize: Double = 14.0,
        override val bold: Boolean = false,
        override val maxLines: Int? = null,
        override val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel(), Text

    /** A label whose value holds simple HTML (bold, italic, links). */
    @Serializable @SerialName("richLabel")
    data class RichLabel(
        override val valueType: String = "none",
        override val format: String? = null,
        override val maxLength: Int? = null,
        override val textColor: Color = Color.black,
        override val fontSize: Double = 14.0,
        override val bold: Boolean = false,
        override val maxLines: Int? = null,
        override val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel(), Text

    /** The looks of every button; a click opens the value of valueType (or the ad's own click). */
    sealed class AbstractButton : NativeAdModel() {
        /**
         * Every button carries its text as a full Label, with its own valueType and styling.
         */
        abstract val label: Label
        abstract val cornerRadius: Double
        abstract val borderWidth: Double
        abstract val borderColor: Color
        abstract val backgroundColor: Color
        abstract val padding: Padding
        /**
         * Null when absent, so no fixed size is set.
         */
        abstract val size: Size?
    }

    /**
     * Only this button chooses its own target; it defaults to "clickUrl".
     */
    @Serializable @SerialName("button")
    data class Button(
        val valueType: String = "clickUrl",
        override val label: Label = Label(),
        override val cornerRadius: Double = 0.0,
        override val borderWidth: Double = 0.0,
        override val borderColor: Color = Color.transparent,
        override val backgroundColor: Color = Color.transparent,
        override val padding: Padding = Padding(),
        override val size: Size? = null,
        override val weight: Double? = null,
    ) : AbstractButton()

    /**
     * pageNumber has no default, so the JSON must name the target page.
     */
    @Serializable @SerialName("leadformGoToPage")
    data class LeadformGoToPage(
        val pageNumber: Int,
        override val label: Label = Label(),
        override val cornerRadius: Double = 0.0,
        override val borderWidth: Double = 0.0,
        override val borderColor: Color = Color.transparent,
        override val backgroundColor: Color = Color.transparent,
        override val padding: Padding = Padding(),
        override val size: Size? = null,
        override val weight: Double? = null,
    ) : AbstractButton()

    /**
     * Carries only looks and has no target field.
     */
    @Serializable @SerialName("leadformClose")
    data class LeadformClose(
        override val label: Label = Label(),
        override val cornerRadius: Double = 0.0,
        override val borderWidth: Double = 0.0,
        override val borderColor: Color = Color.transparent,
        override val backgroundColor: Color = Color.transparent,
        override val padding: Padding = Padding(),
        override val size: Size? = null,
        override val weight: Double? = null,
    ) : AbstractButton()

    /** Sends the form; pageNumber -1 closes it afterwards. */
    @Serializable @SerialName("leadformSubmit")
    data class LeadformSubmit(
        val pageNumber: Int = -1,
        override val validation: Validation? = null,
        override val label: Label = Label(),
        override val cornerRadius: Double = 0.0,
        override val borderWidth: Double = 0.0,
        override val borderColor: Color = Color.transparent,
        override val backgroundColor: Color = Color.transparent,
        override val padding: Padding = Padding(),
        override val size: Size? = null,
        override val weight: Double? = null,
    ) : AbstractButton(), Validated

    /** A block checked before a page changes or the form is sent. */
    sealed interface Validated {
        /**
         * Null means the block has no validation attached.
         */
        val validation: Validation?
    }

    /**
     * fieldName is required. Unlike most blocks, an input has a 1-wide black border on white by
     * default; the other blocks default to no border and a transparent background. innerPadding is
     * separate from the outer padding.
     */
    @Serializable @SerialName("leadformInput")
    data class LeadformInput(
        val fieldName: String,
        val placeholder: String = "",
        val inputType: InputType = InputType.text,
        val autofillType: String? = null,
        val lineCount: Int = 1,
        override val validation: Validation? = null,
        val onError: OnError? = null,
        val textColor: Color = Color.black,
        val cornerRadius: Double = 0.0,
        val borderWidth: Double = 1.0,
        val borderColor: Color = Color.black,
        val backgroundColor: Color = Color.white,
        val padding: Padding = Padding(),
        val innerPadding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel(), Validated

    /**
     * Unchecked unless default is true, and its text is a full Label.
     */
    @Serializable @SerialName("leadformCheckbox")
    data class LeadformCheckbox(
        val fieldName: String,
        val default: Boolean = false,
        val label: Label = Label(),
        override val validation: Validation? = null,
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel(), Validated

    /** Shows the errors of the validation with this id. */
    @Serializable @SerialName("validationLabel")
    data class ValidationLabel(
        val validationId: String,
        val textColor: Color = Color.error,
        val fontSize: Double = 12.0,
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * start and stop are null when absent, and the stops keep their JSON order.
     */
    @Serializable @SerialName("linearGradient")
    data class LinearGradient(
        val colorStops: List<ColorStop> = emptyList(),
        val start: Point? = null,
        val stop: Point? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * Carries nothing but an optional weight.
     */
    @Serializable @SerialName("video")
    data class Video(override val weight: Double? = null) : NativeAdModel()

    /**
     * showOn is empty by default, and the icons are null unless the JSON names them.
     */
    @Serializable @SerialName("videoPlayPause")
    data class VideoPlayPause(
        val showOn: List<ShowOnState> = emptyList(),
        val playIcon: String? = null,
        val pauseIcon: String? = null,
        val padding: Padding = Padding(),
        val size: Size? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * Has the same shape as VideoPlayPause, with mute and unmute icons.
     */
    @Serializable @SerialName("videoMute")
    data class VideoMute(
        val showOn: List<ShowOnState> = emptyList(),
        val muteIcon: String? = null,
        val unmuteIcon: String? = null,
        val padding: Padding = Padding(),
        val size: Size? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** The seconds left of the video ad, in format ("%d"). */
    @Serializable @SerialName("videoCountdown")
    data class VideoCountdown(
        val showOn: List<ShowOnState> = emptyList(),
        val format: String = "%d",
        val textColor: Color = Color.white,
        val fontSize: Double = 12.0,
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** Wraps a block that opens the ad's DSA (privacy) link. */
    @Serializable @SerialName("dsa")
    data class DSA(val nativeAdModel: NativeAdModel, override val weight: Double? = null) : NativeAdModel()

    /**
     * Carries nothing but an optional weight.
     */
    @Serializable @SerialName("default")
    data class Default(override val weight: Double? = null) : NativeAdModel()
}

/** A colour for the light and the dark theme, "#RRGGBB" or "#AARRGGBB". */
@Serializable
data class Color(val light: String, val dark: String = light) {
    /**
     * Defaults shared by the blocks above.
     */
    companion object {
        val transparent = Color("#00000000")
        val white = Color("#FFFFFF")
        /**
         * Black is the only default with a separate dark value: white on dark theme.
         */
        val black = Color("#000000", "#FFFFFF")
        /**
         * Has the same value in both themes, because dark defaults to light.
         */
        val error = Color("#D32F2F")
    }
}

/**
 * All four sides default to 0.0, so Padding() adds no space.
 */
@Serializable
data class Padding(val left: Double = 0.0, val top: Double = 0.0, val right: Double = 0.0, val bottom: Double = 0.0)

/**
 * Either side may be null, which leaves that side unset.
 */
@Serializable
data class Size(val width: Double? = null, val height: Double? = null)

/**
 * Both coordinates are required.
 */
@Serializable
data class Point(val x: Double, val y: Double)

/**
 * position is a Float, while sizes elsewhere are Doubles.
 */
@Serializable
data class ColorStop(val position: Float, val color: Color)

/**
 * Entries are lower case because kotlinx.serialization writes enums by name, so the JSON reads
 * "top", "center" or "bottom".
 */
@Suppress("EnumEntryName")
@Serializable
enum class VerticalAlignment { top, center, bottom }

/** The video states a control shows in. */
@Suppress("EnumEntryName")
@Serializable
enum class ShowOnState { initial, playing, paused, interacted, completed, failed }

/**
 * Lower-case names for the same reason: the JSON uses "text", "email", "phone" and "number".
 */
@Suppress("EnumEntryName")
@Serializable
enum class InputType { text, email, phone, number }

/** What a field must hold: required, a regular expression, and the message when it does not. */
@Serializable
data class Validation(val id: String, val required: Boolean = false, val regex: String? = null, val message: String = "")

/**
 * Both colours are optional and null when absent.
 */
@Serializable
data class OnError(val borderColor: Color? = null, val color: Color? = null)
