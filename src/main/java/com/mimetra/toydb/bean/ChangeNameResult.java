package com.mimetra.toydb.bean;

/**
 * Response to a nickname change: code, the new session token and a message to show, as in
 * ChangeImageResult.
 */
public class ChangeNameResult extends ChangeImageResult {
}
