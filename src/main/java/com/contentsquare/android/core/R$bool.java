/*
 * Holds the Android resource id of the contentsquare_isTablet boolean resource.
 */
package com.contentsquare.android.core;

public abstract class R$bool {
    public static int contentsquare_isTablet = 2131034120;
}
