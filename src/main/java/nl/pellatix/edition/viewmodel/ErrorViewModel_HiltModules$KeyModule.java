/*
 * Declares ErrorViewModel's Hilt key-module entry, whose provide method unconditionally returns
 * true.
 */
package nl.pellatix.edition.viewmodel;

public abstract class ErrorViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
