// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): the report sink ServerLoadReporter
// calls; keeps the last reported code and patch version, sends nothing.
package com.tordavex.sdk.server.utils;

public final class c {

    private static volatile int lastCode;
    private static volatile String lastVersion;

    private c() {
    }

    /** Reports a load result code. */
    public static void a(int code) {
        lastCode = code;
    }

    /** Reports the patch version now loaded. */
    public static void a(String version) {
        lastVersion = version;
    }

    public static int lastCode() {
        return lastCode;
    }

    public static String lastVersion() {
        return lastVersion;
    }
}
