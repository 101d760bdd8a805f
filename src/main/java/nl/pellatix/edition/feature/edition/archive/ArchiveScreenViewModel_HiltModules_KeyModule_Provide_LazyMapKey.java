/*
 * Stores the same fully qualified ArchiveScreenViewModel class name in a separate public static
 * string.
 */
package nl.pellatix.edition.feature.edition.archive;

public abstract class ArchiveScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "nl.pellatix.edition.feature.edition.archive.ArchiveScreenViewModel";
}
