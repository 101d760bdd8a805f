/*
 * Keeps one supplier per consent value in static fields. The consent manager registers suppliers
 * through the setters, and readers go through getConsentString or isGamblingConsentGiven, which
 * call the supplier on every read instead of storing its answer. The class cannot be instantiated,
 * so these fields are its only state and every caller shares them. Setting a source again replaces
 * the old supplier, and setting null puts the matching getter back on its default.
 */
package be.pellatix.consentstringprovider;

import kotlin.jvm.functions.Function0;

/**
 * Where the platform's consent manager (CMP) hands its consent to the SDKs: each source is set by
 * the app and read when an SDK needs the value, so answers follow the current consent. A source
 * that is not set is null.
 */
public final class ConsentStringProvider {

    /** 1.9.0 */
    public static final int providerVersion = 190;

    /**
     * Each supplier runs on the caller's thread at the moment of the read, so the answer reflects
     * whatever the consent manager holds at that time.
     */
    public static Function0<String> consentStringSource;
    public static Function0<String> IABConsentStringSource;
    public static Function0<String> cmpVersionSource;
    public static Function0<Boolean> isFunctionalConsentGivenSource;
    public static Function0<Boolean> isAnalyticsConsentGivenSource;
    public static Function0<Boolean> isContentRecommendationConsentGivenSource;
    public static Function0<Boolean> isTargetedAdvertisingConsentGivenSource;
    public static Function0<Boolean> isSocialMediaConsentGivenSource;
    public static Function0<Boolean> isMarketingConsentGivenSource;
    public static Function0<Boolean> isGamblingConsentGivenSource;
    /**
     * The IAB purpose suppliers have no Source suffix but are set the same way, each through the
     * setIsIABPurpose method of the same number.
     */
    public static Function0<Boolean> isIABPurpose1ConsentGiven;
    public static Function0<Boolean> isIABPurpose2ConsentGiven;
    public static Function0<Boolean> isIABPurpose3ConsentGiven;
    public static Function0<Boolean> isIABPurpose4ConsentGiven;
    public static Function0<Boolean> isIABPurpose7ConsentGiven;
    public static Function0<Boolean> isIABPurpose9ConsentGiven;
    public static Function0<Boolean> isIABPurpose10ConsentGiven;

    /**
     * Private so the class is used only through its static members.
     */
    private ConsentStringProvider() {
    }

    /** The consent string, or "" while no source is set. */
    public static String getConsentString() {
        // Copied to a local so the null check and the call use the same supplier. Reading the
        // field twice could pass the check and then call a null that a concurrent setter had just
        // stored.
        Function0<String> source = consentStringSource;
        return source != null ? source.invoke() : "";
    }

    /** False while no source is set: no consent is assumed. */
    public static boolean isGamblingConsentGiven() {
        // Reads the field once, as getConsentString does; && skips the call when the source is
        // unset, so nothing is invoked and the answer is false.
        Function0<Boolean> source = isGamblingConsentGivenSource;
        return source != null && source.invoke();
    }

    /**
     * Setters only overwrite their field, so the latest call wins; passing null here makes
     * getConsentString return "" again.
     */
    public static void setConsentStringSource(Function0<String> source) {
        consentStringSource = source;
    }

    public static void setIABConsentStringSource(Function0<String> source) {
        IABConsentStringSource = source;
    }

    public static void setCmpVersionSource(Function0<String> source) {
        cmpVersionSource = source;
    }

    public static void setIsFunctionalConsentGivenSource(Function0<Boolean> source) {
        isFunctionalConsentGivenSource = source;
    }

    public static void setIsAnalyticsConsentGivenSource(Function0<Boolean> source) {
        isAnalyticsConsentGivenSource = source;
    }

    public static void setIsContentRecommendationConsentGivenSource(Function0<Boolean> source) {
        isContentRecommendationConsentGivenSource = source;
    }

    public static void setIsTargetedAdvertisingConsentGivenSource(Function0<Boolean> source) {
        isTargetedAdvertisingConsentGivenSource = source;
    }

    public static void setIsSocialMediaConsentGivenSource(Function0<Boolean> source) {
        isSocialMediaConsentGivenSource = source;
    }

    public static void setIsMarketingConsentGivenSource(Function0<Boolean> source) {
        isMarketingConsentGivenSource = source;
    }

    public static void setIsIABPurpose1ConsentGiven(Function0<Boolean> source) {
        isIABPurpose1ConsentGiven = source;
    }

    public static void setIsIABPurpose2ConsentGiven(Function0<Boolean> source) {
        isIABPurpose2ConsentGiven = source;
    }

    public static void setIsIABPurpose3ConsentGiven(Function0<Boolean> source) {
        isIABPurpose3ConsentGiven = source;
    }

    public static void setIsIABPurpose4ConsentGiven(Function0<Boolean> source) {
        isIABPurpose4ConsentGiven = source;
    }

    public static void setIsIABPurpose7ConsentGiven(Function0<Boolean> source) {
        isIABPurpose7ConsentGiven = source;
    }

    public static void setIsIABPurpose9ConsentGiven(Function0<Boolean> source) {
        isIABPurpose9ConsentGiven = source;
    }

    public static void setIsIABPurpose10ConsentGiven(Function0<Boolean> source) {
        isIABPurpose10ConsentGiven = source;
    }
}
