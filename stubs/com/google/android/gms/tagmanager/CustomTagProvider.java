// Stand-in for Google Tag Manager's CustomTagProvider (play-services-tagmanager is not served): the custom tag interface that the Tag Manager runtime calls by class name.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomTagProvider {
    void execute(Map<String, Object> parameters);
}
