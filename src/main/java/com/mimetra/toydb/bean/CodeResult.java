package com.mimetra.toydb.bean;

/**
 * Response type of the barcode scan call: with code 200, date names the toy that has the code;
 * with any other code no toy has it (500: log in again).
 */
public class CodeResult {
    private int code;
    private String token;
    private DateBean date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private ToyBean toy;

        public ToyBean getToy() {
            return toy;
        }

        public static class ToyBean {
            private String _id;

            public String get_id() {
                return _id;
            }
        }
    }
}
