package com.mimetra.toydb.model.bean;

/**
 * Response to answering from the message lists. The text to show sits in date.message. Same shape as CollectResult.
 */
public class SendDiscussReslut extends CollectResult {
}
