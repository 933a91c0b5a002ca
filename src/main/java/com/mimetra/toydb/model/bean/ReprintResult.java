package com.mimetra.toydb.model.bean;

/**
 * Response to reprinting an item to the user's moments. The text the screens show sits in
 * date.message. Same shape as CollectResult.
 */
public class ReprintResult extends CollectResult {
}
