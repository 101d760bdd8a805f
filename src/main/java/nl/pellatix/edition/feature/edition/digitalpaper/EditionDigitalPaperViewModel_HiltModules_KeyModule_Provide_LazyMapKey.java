/*
 * Stores the same fully qualified EditionDigitalPaperViewModel class name in a separate public
 * static string.
 */
package nl.pellatix.edition.feature.edition.digitalpaper;

public abstract class EditionDigitalPaperViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "nl.pellatix.edition.feature.edition.digitalpaper.EditionDigitalPaperViewModel";
}
