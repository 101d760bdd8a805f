/*
 * Declares six public static int resource identifiers, each named for a Roboto weight, for other
 * code to read as font references.
 */
package nl.garnolin.mcdpg.amalia.theme;

public abstract class R$font {
    public static int roboto_black = 2131296365;
    public static int roboto_bold = 2131296367;
    public static int roboto_light = 2131296369;
    public static int roboto_medium = 2131296371;
    public static int roboto_regular = 2131296374;
    public static int roboto_thin = 2131296376;
}
