/*
 * Checks how StoreItem reads purchase JSON and how RayMetaUtil reads the manifest's meta-data
 * under Robolectric.
 */
package com.cyverex.gameapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyverex.gameapi.GameAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreItemTest {

    @Test
    public void purchaseJsonFillsTheItemAndTheTuFlag() throws Exception {
        // First case: an empty pid falls back to id; with no price the total is unitprice times
        // count (6.0 × 3 = 18.0); a missing currency reads as usd; and "tu":"1" sets the static
        // flag.
        StoreItem item = new StoreItem(new JSONObject(
                "{\"id\":\"gem_60\",\"pid\":\"\",\"unitprice\":6.0,\"count\":3,\"tu\":\"1\"}"));
        assertEquals("gem_60", item.getPID());
        assertEquals(18.0, item.getTotalPrice(), 0.0);
        assertEquals("usd", item.getCurrency());
        assertTrue(GameAPI.tuType);

        // Second case: the given pid and price are used as they are, so the total is 5.5 rather
        // than 18.0, and a tu other than "1" clears the flag that the first item set.
        item = new StoreItem(new JSONObject(
                "{\"id\":\"gem_60\",\"pid\":\"p60\",\"price\":5.5,\"unitprice\":6.0,\"count\":3,"
                        + "\"currency\":\"cny\",\"tu\":\"yes\"}"));
        assertEquals("p60", item.getPID());
        assertEquals(5.5, item.getTotalPrice(), 0.0);
        assertEquals("cny", item.getCurrency());
        assertFalse(GameAPI.tuType);
    }

    @Test
    public void metaValuesOfTheManifest() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals("kkkwan", RayMetaUtil.getMetaValue(app, "kkk_server_name", RayMetaUtil.VALUE_TYPE_STRING));
        assertEquals("10", RayMetaUtil.getMetaValue(app, "kkk_rate", RayMetaUtil.VALUE_TYPE_INT));
        // An absent key read as int gives "0", while an unknown type name or a null context gives
        // null.
        assertEquals("0", RayMetaUtil.getMetaValue(app, "absent", RayMetaUtil.VALUE_TYPE_INT));
        assertNull(RayMetaUtil.getMetaValue(app, "kkk_rate", "float"));
        assertNull(RayMetaUtil.getMetaValue(null, "kkk_rate", RayMetaUtil.VALUE_TYPE_INT));
    }
}
