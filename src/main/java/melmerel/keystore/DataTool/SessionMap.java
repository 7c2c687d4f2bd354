/*
 * Holds a string-to-string map in a lazily created instance returned by getInstance; the public
 * constructor can still create separate instances.
 */
package melmerel.keystore.DataTool;

import java.util.HashMap;

/**
 * 数据共享类
 */
public class SessionMap {

    private static SessionMap mApp;

    public SessionMap() {

    }

    public HashMap<String, String> mInfoMap = new HashMap<String, String>();

    public static synchronized SessionMap getInstance() {
        if (mApp == null) {
            mApp = new SessionMap();
        }
        return mApp;
    }
}
