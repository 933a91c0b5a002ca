package com.mimetra.toydb.utils;

public class RxDisposeManager {
    /**
     * This class holds one static field that starts as null, and no methods.
     */
    private static RxDisposeManager instances = null;
}
