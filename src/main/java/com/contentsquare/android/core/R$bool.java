package com.contentsquare.android.core;

public abstract class R$bool {
    /**
     * Resource id of the solraren_isTablet boolean, not the boolean value itself.
     */
    public static int solraren_isTablet = 2131034120;
}
