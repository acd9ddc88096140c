/*
 * Carries the username and password that LoginActivity sends to ApiService.doLogin, with Gson
 * writing each value under the key given in its SerializedName.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the login request.
 */
public class LoginPayload {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;

    public LoginPayload() {
    }

    /**
     * Sets both fields at once, while LoginActivity uses the empty constructor and the setters.
     */
    public LoginPayload(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
