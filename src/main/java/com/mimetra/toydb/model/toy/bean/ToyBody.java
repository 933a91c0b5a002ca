/*
 * Holds the token, three string-array filters and a last-time string for a toy-list query, with
 * getters, setters and a debug toString. The arrays are stored and returned by reference. A caller
 * that edits an array after passing it in therefore changes what this object holds.
 */
package com.mimetra.toydb.model.toy.bean;

import java.util.Arrays;

public class ToyBody {
    private String token;
    private String[] factory;
    private String[] age;
    private String[] tag;
    private String toy_list_lasttime;

    /**
     * Nothing is checked or copied, and any argument may be null.
     */
    public ToyBody(String token, String[] factory, String[] age, String[] tag, String toy_list_lasttime) {
        this.token = token;
        this.factory = factory;
        this.age = age;
        this.tag = tag;
        this.toy_list_lasttime = toy_list_lasttime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String[] getFactory() {
        return factory;
    }

    public void setFactory(String[] factory) {
        this.factory = factory;
    }

    public String[] getAge() {
        return age;
    }

    public void setAge(String[] age) {
        this.age = age;
    }

    public String[] getTag() {
        return tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public String getToy_list_lasttime() {
        return toy_list_lasttime;
    }

    public void setToy_list_lasttime(String toy_list_lasttime) {
        this.toy_list_lasttime = toy_list_lasttime;
    }

    /**
     * Arrays.toString prints each array's elements, and prints null for a null array, so the text
     * shows contents rather than array identities.
     */
    @Override
    public String toString() {
        return "ToyBody{" +
                "token='" + token + '\'' +
                ", factory=" + Arrays.toString(factory) +
                ", age=" + Arrays.toString(age) +
                ", tag=" + Arrays.toString(tag) +
                ", toy_list_lasttime='" + toy_list_lasttime + '\'' +
                '}';
    }
}
