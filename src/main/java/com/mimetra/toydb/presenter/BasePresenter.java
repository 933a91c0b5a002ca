/*
 * Declares an empty base class with no fields or methods of its own.
 */
package com.mimetra.toydb.presenter;

public class BasePresenter {

}
