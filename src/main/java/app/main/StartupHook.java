/*
 * An initialization hook whose onInit ignores its context and does nothing.
 */
package app.main;

import android.content.Context;

public class StartupHook {
    public void onInit(Context context) {}
}
