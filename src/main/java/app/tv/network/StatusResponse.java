package app.tv.network;

import com.google.gson.annotations.SerializedName;

/** Answer of a request that only reports whether it succeeded. */
public class StatusResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
