/*
 * Empty class with no members; it supplies only the default constructor.
 */
package com.mimetra.toydb.model;

public class Base {
}
