/*
 * Stores the bound service, its component name and a context in final fields set once; the
 * abstract class and package-private constructor limit subclasses to app.customtabs.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.support.customtabs.ICustomTabsService;

/**
 * Client for a connected Custom Tabs service, built by CustomTabsServiceConnection from the binder.
 */
public abstract class CustomTabsClient {
    final ICustomTabsService service;
    final ComponentName componentName;
    final Context context;

    CustomTabsClient(ICustomTabsService service, ComponentName componentName, Context context) {
        this.service = service;
        this.componentName = componentName;
        this.context = context;
    }
}
