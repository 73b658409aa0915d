/*
 * Starts a local backend on port 18088 for the "kkkwan" plugin, builds an Activity under
 * Robolectric, inits the plugin system and registers a listener that queues each payment answer as
 * text. For each of two products it builds an orders map, pays with the "kkkwan" plugin, then
 * pumps the main looper until an answer arrives or about ten seconds pass, and prints the order id
 * with the answer. The backend is stopped in finally even when a step throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.peltetra.framework.java.RSDK;
import com.peltetra.framework.java.RSDKIAP;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's part: starts the backend stand-in, inits the framework from its Activity and pays for
 * two products with the KKK plugin, printing what comes back. Robolectric plays Android.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // the port of the order URL in the manifest's settings; "kkkwan" is the KKK plugin's id
        BackendServer backend = BackendServer.start(18088, "kkkwan");
        try {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            // setup() takes the Activity through create, start and resume so that it can serve as
            // the context for init.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RSDK.getInstance().initPluginSystem(activity, "demoAppKey", "demoAppSecret", "demoPrivateKey", "");
            LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
            RSDKIAP.getInstance().setListener((code, message) -> answers.add("code " + code + ", message: " + message));

            // Each row is product id, name, price and coin number, in the order the orders map
            // reads them.
            String[][] products = {{"gem_60", "Gems x60", "6", "60"}, {"gem_300", "Gems x300", "30", "300"}};
            for (String[] product : products) {
                Map<String, String> orders = new HashMap<>();
                orders.put("Product_Id", product[0]);
                orders.put("Product_Name", product[1]);
                orders.put("Product_Price", product[2]);
                orders.put("Coin_Num", product[3]);
                orders.put("Role_Id", "role-7");
                orders.put("Role_Name", "Hero");
                orders.put("Server_Id", "s1");
                RSDKIAP.getInstance().payForProduct("kkkwan", orders);
                String answer = null;
                // Up to 1000 rounds of a 10 ms poll, about ten seconds in all; each round first
                // runs the tasks queued on the main looper, so an answer delivered there can reach
                // the queue.
                for (int i = 0; answer == null && i < 1000; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    answer = answers.poll(10, TimeUnit.MILLISECONDS);
                }
                // answer stays null when nothing came in time, and is then printed as null.
                System.out.println("Paid for " + product[0] + ": order id "
                        + RSDKIAP.getInstance().getOrderId("kkkwan") + "; listener got " + answer);
            }
        } finally {
            backend.stop();
        }
    }
}
