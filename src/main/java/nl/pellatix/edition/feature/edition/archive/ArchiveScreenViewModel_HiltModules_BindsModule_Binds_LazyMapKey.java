/*
 * Holds the fully qualified ArchiveScreenViewModel class name as a public static string key.
 */
package nl.pellatix.edition.feature.edition.archive;

public abstract class ArchiveScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "nl.pellatix.edition.feature.edition.archive.ArchiveScreenViewModel";
}
