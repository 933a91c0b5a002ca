package com.mimetra.toydb.bean;

/**
 * Response type of the barcode scan call. No caller reads any of its fields.
 */
public class CodeResult {
}
