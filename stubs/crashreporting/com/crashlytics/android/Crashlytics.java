/*
 * Stand-in for the Crashlytics kit (not served by any registry): it reports no crashes.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
