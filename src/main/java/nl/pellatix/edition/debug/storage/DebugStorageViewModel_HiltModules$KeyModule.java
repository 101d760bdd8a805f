package nl.pellatix.edition.debug.storage;

/**
 * Hilt view model key module for {@link DebugStorageViewModel}.
 */
public abstract class DebugStorageViewModel_HiltModules$KeyModule {
  /**
   * Only the key's presence matters; this always returns true.
   */
  public static boolean provide() {
    return true;
  }
}
