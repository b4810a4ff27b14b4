/*
 * Stand-in for Fabric's crash-reporting host (not served by any registry). AppController's
 * start-up call runs through it; nothing is collected or reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
