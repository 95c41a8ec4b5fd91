package com.telrobex.bookkeeping;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.telrobex.bookkeeping";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 30;
    public static final String VERSION_NAME = "1.1.2";
    public static final String API_BASE_URL = "http://203.0.113.10:23521";
}
