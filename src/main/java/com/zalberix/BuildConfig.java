package com.zalberix;

/**
 * BuildConfig — Konstanta build aplikasi
 *
 * Penggunaan:
 *   BuildConfig.API_BASE_URL
 *   BuildConfig.GOOGLE_WEB_CLIENT_ID
 */
public final class BuildConfig {

    // ===================== BUILD INFO =====================
    public static final String BUILD_TYPE    = "debug";
    public static final boolean DEBUG        = Boolean.parseBoolean("true");
    public static final int VERSION_CODE     = 2;
    public static final String VERSION_NAME  = "2.0";
    public static final String APPLICATION_ID = "com.bina.hris";

    // ===================== API =====================
    /** Base URL REST API */
    public static final String API_BASE_URL                   = "https://app.company.example/api/";

    /** Domain tenant */
    public static final String TENANT_DOMAIN                  = "";

    /** Google Web OAuth Client ID */
    public static final String GOOGLE_WEB_CLIENT_ID           = "";
}
