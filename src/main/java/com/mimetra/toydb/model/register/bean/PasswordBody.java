/*
 * Carries a phone number, password, sanptoken and sanpweixinID as a plain bean, filled either
 * through the four-argument constructor or through setters after the empty constructor.
 */
package com.mimetra.toydb.model.register.bean;

public class PasswordBody {

    private String phone;
    private String password;
    private String sanptoken;
    private String sanpweixinID;

    public PasswordBody() {
    }

    public PasswordBody(String phone, String password, String sanptoken, String sanpweixinID) {
        this.phone = phone;
        this.password = password;
        this.sanptoken = sanptoken;
        this.sanpweixinID = sanpweixinID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSanptoken() {
        return sanptoken;
    }

    public void setSanptoken(String sanptoken) {
        this.sanptoken = sanptoken;
    }

    /**
     * The accessors for sanpweixinID are spelled with Sanpweiixn, so callers and any name-based
     * mapping must use that exact spelling.
     */
    public String getSanpweiixnID() {
        return sanpweixinID;
    }

    public void setSanpweiixnID(String sanpweixinID) {
        this.sanpweixinID = sanpweixinID;
    }
}
