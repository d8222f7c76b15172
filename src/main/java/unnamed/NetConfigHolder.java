/*
 * Holds one shared default instance of c, created at class load.
 */
package unnamed;

public final class NetConfigHolder {
    public static final com.umeng.common.net.c DEFAULT_CONFIG = new com.umeng.common.net.c();
}
