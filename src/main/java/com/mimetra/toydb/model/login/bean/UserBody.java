package com.mimetra.toydb.model.login.bean;

/**
 * Password login request; password is the SHA hash of what the user typed.
 */
public class UserBody {
    private String phone;
    private String password;

    public UserBody() {
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
