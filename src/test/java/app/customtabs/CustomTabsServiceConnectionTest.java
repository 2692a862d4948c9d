/*
 * Checks that the connection refuses a service connect until setApplicationContext has been
 * called. After that it must build a client from the binder, the component and the context it was
 * given.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceConnectionTest {

    @Test
    public void handsTheSubclassAClientOnlyOnceAnApplicationContextIsSet() {
        // A one-element array, so the anonymous subclass can record the client it receives.
        CustomTabsClient[] received = new CustomTabsClient[1];
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
                received[0] = client;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        ComponentName browser = new ComponentName("com.android.chrome", "Tabs");
        Binder binder = new Binder();
        // Without a context, onServiceConnected must throw IllegalStateException and never reach
        // the subclass callback.
        try {
            connection.onServiceConnected(browser, binder);
            fail("connected without an application context");
        } catch (IllegalStateException expected) {
            assertNull(received[0]);
        }

        Context context = RuntimeEnvironment.getApplication();
        connection.setApplicationContext(context);
        connection.onServiceConnected(browser, binder);
        // The client must wrap the same binder, carry the browser component and keep the very
        // context that was set.
        assertSame(binder, received[0].service.asBinder());
        assertEquals(browser, received[0].componentName);
        assertSame(context, received[0].context);
    }
}
