/*
 * Supplies a constant true flag through a static provide method.
 */
package nl.pellatix.edition.feature.edition.digitalpaper;

public abstract class EditionDigitalPaperViewModel_HiltModules$KeyModule {
    public static boolean provide() {
        return true;
    }
}
