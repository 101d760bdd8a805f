// Stand-in for Google Tag Manager's CustomVariableProvider (play-services-tagmanager is not served): the custom variable interface that the Tag Manager runtime calls by class name.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomVariableProvider {
    String getValue(Map<String, Object> parameters);
}
