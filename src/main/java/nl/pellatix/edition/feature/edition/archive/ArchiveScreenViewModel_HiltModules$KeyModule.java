/*
 * Supplies a constant true flag through a static provide method.
 */
package nl.pellatix.edition.feature.edition.archive;

public abstract class ArchiveScreenViewModel_HiltModules$KeyModule {
    public static boolean provide() {
        return true;
    }
}
