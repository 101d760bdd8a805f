package be.pellatix.podcast;

/**
 * Ids of the bindable properties and binding variables of the podcast bindings: the same ids as the
 * app's BR (names in alphabetical order, _all is 0).
 */
public class BR {
    public static final int _all = 0;
    public static final int model = 36;
}
