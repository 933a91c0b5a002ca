/*
 * Holds a tag string together with a token string as one public pair.
 */
package com.mimetra.toydb.bean.Xg;

public class TagTokenPair {
    public String tag;
    public String token;

    public TagTokenPair(String tag, String token) {
        this.tag = tag;
        this.token = token;
    }
}
