/*
 * Implements the search type, which has no methods, so it adds no behaviour.
 */
package com.mimetra.toydb.model.search.impl;

import com.mimetra.toydb.model.search.SearchModel;

public class SearchModelImpl implements SearchModel {
}
