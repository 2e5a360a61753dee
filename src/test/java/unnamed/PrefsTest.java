/*
 * Checks that Prefs values of each kind (boolean, int, enum, string, int array, package set)
 * written and saved are read back after the cached instance is dropped, and that unset or cleared
 * values fall back to their defaults.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    /** What a new process sees: nothing loaded yet. */
    private static Prefs restart(Context context) throws Exception {
        Field instance = Prefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first null is the receiver, which is ignored for a static field; clearing it makes
        // the next Prefs.get build a new object rather than return the cached one.
        instance.set(null, null);
        return Prefs.get(context);
    }

    @Test
    public void everyKindOfValueSurvivesARestartAndDefaultsStayUntilSet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Prefs prefs = Prefs.get(context);
        assertNull(prefs.animType);
        assertEquals(NotchStyle.STYLE1, prefs.getStyle());

        prefs.enabled = true;
        prefs.posX = 120;
        prefs.style = NotchStyle.STYLE2;
        prefs.animType = "SHAKE";
        prefs.colors = new int[]{0xFF00FF00, 0x2C00FF00};
        prefs.filterPackages.add("com.example.chat");
        prefs.showActions = false;
        // One save after all the assignments must persist every field.
        Prefs.save(context);

        Prefs again = restart(context);
        assertTrue(again.enabled);
        assertEquals(120, again.posX);
        assertEquals(NotchStyle.STYLE2, again.getStyle());
        assertEquals("SHAKE", again.animType);
        assertArrayEquals(new int[]{0xFF00FF00, 0x2C00FF00}, again.getColors());
        assertTrue(again.filterPackages.contains("com.example.chat"));
        assertFalse(again.showActions);
        // sizeW was never assigned, so 260 is the default.
        assertEquals(260, again.sizeW);

        // A value set back to null is removed, so the default answers again.
        again.animType = null;
        Prefs.save(context);
        // A fresh restart is needed so the null is read from saved storage, not from the object
        // just changed.
        assertNull(restart(context).animType);
    }
}
