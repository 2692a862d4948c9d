/*
 * Bridges an Android service binding to Custom Tabs: when the service connects, the raw binder is
 * wrapped as an ICustomTabsService proxy inside a CustomTabsClient and handed to the subclass
 * callback, so setApplicationContext must run before the connection completes.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context applicationContext;

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Context context = this.applicationContext;
        // The client needs a context, so a connection that arrives before setApplicationContext
        // fails with IllegalStateException instead of building it.
        if (context != null) {
            onCustomTabsServiceConnected(componentName, new CustomTabsClient(ICustomTabsService.Stub.asInterface(iBinder), componentName, context) {
            });
            return;
        }
        throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
    }

    void setApplicationContext(Context context) {
        this.applicationContext = context;
    }
}
