/*
 * Empty interface that declares no methods, so any class may implement it.
 */
package com.mimetra.toydb.model.barcode;

public interface BarcodeModel {
}
