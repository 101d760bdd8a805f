package com.cxense.cxensesdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * class for user with identities and profiles from backend
 */
public final class User extends UserIdentity {
    /**
     * constructor that allows to create a new user identity with arbitrary id and type
     */
    public User(String type, String id){
        super(type,id);
    }
    /**
     *
     * @param identity - instance that describes user identity
     */
    public User(UserIdentity identity){
        super(identity);
    }
    /**
     * The JSON key is the singular "profile" even though the field holds a list, so renaming the
     * annotation breaks parsing.
     */
    @SerializedName("profile")
    public List<UserProfile> profiles;
    @SerializedName("identities")
    public List<UserIdentity> identities;

    public User(){

    }


    /**
     * Returns a read-only view. The profiles field must be set first, since wrapping a null list
     * throws.
     */
    public List<UserProfile> getProfiles() {
        return Collections.unmodifiableList(this.profiles);
    }

    /**
     * Same rule: the identities field must be non-null before this is called.
     */
    public List<UserIdentity> getIdentities() {
        return Collections.unmodifiableList(this.identities);
    }
}
