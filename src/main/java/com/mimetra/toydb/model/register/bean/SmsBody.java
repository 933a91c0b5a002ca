/*
 * Holds the phone number and pngcode for an SMS code request, filled through setters after the
 * default constructor.
 */
package com.mimetra.toydb.model.register.bean;

public class SmsBody {

    private String phone;
    private String pngcode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPngcode() {
        return pngcode;
    }

    public void setPngcode(String pngcode) {
        this.pngcode = pngcode;
    }

    /**
     * Puts both fields in single quotes; an unset field prints as null.
     */
    @Override
    public String toString() {
        return "SmsBody{" +
                "phone='" + phone + '\'' +
                ", pngcode='" + pngcode + '\'' +
                '}';
    }
}
