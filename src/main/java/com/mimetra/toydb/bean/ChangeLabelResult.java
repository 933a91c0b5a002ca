package com.mimetra.toydb.bean;

/**
 * Response to a signature change: code, the new session token and a message to show, as in
 * ChangeImageResult.
 */
public class ChangeLabelResult extends ChangeImageResult {
}
