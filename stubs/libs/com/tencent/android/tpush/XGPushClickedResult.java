// Stand-in for Tencent XG push (com.tencent.android.tpush): the notification a user opened the
// app from.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
