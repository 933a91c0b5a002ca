/*
 * Declares an empty utility class with no fields or methods.
 */
package com.mimetra.toydb.utils;

public class FilePathUtil {
}
