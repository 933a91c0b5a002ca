package com.mimetra.toydb.model.barcode.bean;

/**
 * Response to submitting a barcode. No caller reads anything from it yet.
 */
public class BarcodeResult {
}
