/*
 * Holds one profile item and its groups, mapped by Gson from the "item" and "groups" JSON fields;
 * getGroups returns a read-only view that needs groups set.
 */
package com.cxense.cxensesdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public final class UserProfile {
    @SerializedName("item")
    public String item;
    @SerializedName("groups")
    public List<UserProfileGroup> groups;
    public String getItem() {
        return item;
    }

    public List<UserProfileGroup> getGroups(){
        return Collections.unmodifiableList(groups);
    }
}
