/*
 * Declares shadows with no methods of their own for TabHost and TabHost.TabSpec, so once listed
 * they replace Robolectric's built-in ones and every call reaches the framework's own code.
 */
package melmerel.keystore;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric's own TabHost shadow keeps the tab views out of the TabWidget: the main screen's tabs run the real
 *  TabHost (listed in robolectric.properties). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
