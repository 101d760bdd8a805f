/*
 * Declares SettingsMenuViewModel's Hilt key-module entry, whose provide method unconditionally
 * returns true.
 */
package nl.pellatix.edition.viewmodel.menu;

public abstract class SettingsMenuViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
