package com.mimetra.toydb.model.bean;

/**
 * Response to a report. The text the screens show sits in date.message. Same shape as CollectResult.
 */
public class ReportResult extends CollectResult {
}
