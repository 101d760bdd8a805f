/*
 * Holds one profile group's name, count and weight, mapped by Gson from the "group", "count" and
 * "weight" JSON fields and read through getters.
 */
package com.cxense.cxensesdk.model;

import com.google.gson.annotations.SerializedName;

public final class UserProfileGroup {
    @SerializedName("group")
    public String group;
    @SerializedName("count")
    public int count;

    public String getGroup() {
        return group;
    }

    public int getCount() {
        return count;
    }

    public double getWeight() {
        return weight;
    }

    @SerializedName("weight")
    public double weight;

}
