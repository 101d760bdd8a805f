package nl.pellatix.edition;

/**
 * The build's constants (a build-generated class in the original build): the brand this app is
 * built for, the same "parool" flavour that DpgBrandModule fixes.
 */
public final class BuildConfig {
    public static final String BRAND = "parool";

    private BuildConfig() {
    }
}
