/*
 * Declares an empty public class with no fields or methods.
 */
package com.mimetra.toydb.presenter.barcode;

public class BarcodePresenter {
}
