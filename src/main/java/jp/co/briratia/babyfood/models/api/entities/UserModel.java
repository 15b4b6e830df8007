/*
 * Gson mapping for the UID, environment and app name that UserAPI sends as the user query.
 */
package jp.co.briratia.babyfood.models.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserModel {

    @SerializedName("firebase_uid")
    @Expose
    public String firebaseUid;

    @SerializedName("env")
    @Expose
    public String env;

    @SerializedName("app")
    @Expose
    public String app;
}
