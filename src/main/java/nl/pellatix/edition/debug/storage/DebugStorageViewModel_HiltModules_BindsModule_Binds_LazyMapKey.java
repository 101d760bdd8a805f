package nl.pellatix.edition.debug.storage;

/**
 * A class that contains the String for {@link DebugStorageViewModel_HiltModules_BindsModule}.
 */
public abstract class DebugStorageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // On initialization, this sets lazyClassKeyName to the canonical name of the view model.
  public static String lazyClassKeyName = "nl.pellatix.edition.debug.storage.DebugStorageViewModel";
}
