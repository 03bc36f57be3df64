/*
 * Holds the app's shared constants: a preference name, payment-mode codes, endpoint URLs built
 * from one host prefix, numeric service codes, and key strings for request and response fields.
 * The only computed values are the ServiceType URLs, which are fixed when that class is first
 * initialized. Everything else is a literal.
 */
package com.dralavo.aeropuerto.utils;

public class Constant {

    public static String PREF_NAME ="AEOaErOPUERTO";

    public static final String URL = "url";

    /**
     * Payment codes are strings, not ints, so callers must compare them with equals.
     */
    public static final String CARD = "1";
    public static final String CASH = "0";

    public static final String status_false = "false";

    public static final String Serializable = "Serializable";

    public static final long DELAY = 0;

    public static final String ERROR_CODE_PREFIX = "error_";

    public class ServiceType {
        /**
         * Must end with "/" because paths are appended directly, so types resolves to HOST_URL +
         * "application/types". The system property aeropuerto.host_url points it elsewhere.
         */
        private static final String HOST_URL = System.getProperty("aeropuerto.host_url", "https://203.0.113.10/");
        /**
         * The property is read only once, during class initialization, so setting it later leaves
         * these URLs unchanged.
         */
        private static final String APPLICATION = HOST_URL + "application/";


        public static final String types = APPLICATION + "types";
        public static final String createrequest = APPLICATION + "createrequest";
        public static final String contact_us = APPLICATION + "contact_us";

    }

    /**
     * There is one code per ServiceType endpoint, matched by name only; nothing in the code links
     * a code to its URL.
     */
    public class ServiceCode {
        public final static int types = 202;
        public final static int createrequest = 201;
        public final static int contact_us = 203;

    }

    /**
     * Each key string equals its own field name, so renaming a field does not change the text sent
     * or read.
     */
    public class Params {

        public static final String date = "date";
        public static final String time = "time";
        public static final String types = "types";
        public static final String id = "id";
        public static final String dest_address = "dest_address";
        public static final String src_address = "src_address";
        public static final String base_price = "base_price";
        public static final String total = "total";

        public static final String payment_mode = "payment_mode";
        public static final String phone = "phone";
        public static final String type = "type";


        public static final String message = "message";



        public static final String name = "name";
        public static final String email = "email";
        public static final String issue = "issue";





        public static final String success = "success";
        public static final String error_messages = "error_messages";

    }
}
