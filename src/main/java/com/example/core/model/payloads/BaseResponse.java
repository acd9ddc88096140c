package com.example.core.model.payloads;

import com.example.core.model.Params;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response body of the JSON endpoints: a status (see ResponseStatus) and the params that
 * carry the data or the error.
 */
public class BaseResponse {

    /**
     * Boxed Integer, as in OfflineResponse.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("params")
    @Expose
    private Params params;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
