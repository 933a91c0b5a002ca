/*
 * An empty public class with no fields or methods.
 */
package com.mimetra.toydb.test;

public class GetAllJsonDate {
}
