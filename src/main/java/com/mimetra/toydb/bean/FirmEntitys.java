/*
 * Wraps the factory list of FirmEntity items, which is held and returned by reference.
 */
package com.mimetra.toydb.bean;

import java.util.List;

public class FirmEntitys {
    private List<FirmEntity> factory;

    public List<FirmEntity> getFactory() {
        return factory;
    }

    public void setFactory(List<FirmEntity> factory) {
        this.factory = factory;
    }
}
