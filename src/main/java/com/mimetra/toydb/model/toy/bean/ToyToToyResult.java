package com.mimetra.toydb.model.toy.bean;

/**
 * Toys related to a toy. No caller reads anything from it yet.
 */
public class ToyToToyResult {
}
