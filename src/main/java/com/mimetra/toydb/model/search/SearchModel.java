/*
 * Declares a search model type that has no methods.
 */
package com.mimetra.toydb.model.search;

public interface SearchModel {
}
