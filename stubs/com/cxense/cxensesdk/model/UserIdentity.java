// Stand-in for the Cxense DMP SDK's user identity model (com.cxense.cxensesdk is not served): an id and its type.
package com.cxense.cxensesdk.model;

import com.google.gson.annotations.SerializedName;

public class UserIdentity {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;

    public UserIdentity() {
    }

    public UserIdentity(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public UserIdentity(UserIdentity identity) {
        this(identity.id, identity.type);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "UserIdentity(id=" + id + ", type=" + type + ")";
    }
}
