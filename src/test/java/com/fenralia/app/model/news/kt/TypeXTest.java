/*
 * Checks how TypeX builds type numbers by placing a suffix's decimal digits after a base number,
 * and which numbers isComponent accepts.
 */
package com.fenralia.app.model.news.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The type numbers: component types append their digits to the hammer number. */
public class TypeXTest {

    @Test
    public void customTypeAppendsItsDigits() {
        // 999916 with 12 gives 99991612, and with 3 gives 9999163; the suffix adds as many digits
        // as it has.
        assertEquals(99991612, TypeX.INSTANCE.generateappfacType(999916, 12));
        assertEquals(9999163, TypeX.INSTANCE.generateappfacType(999916, 3));
    }

    @Test
    public void widgetTypeFollowsTheHammer() {
        // The widget base is 9999: 5 gives 99995 and 19 gives 999919.
        assertEquals(99995, TypeX.INSTANCE.widgetHammerType(5));
        assertEquals(999919, TypeX.INSTANCE.widgetHammerType(19));
        assertTrue(TypeX.INSTANCE.isComponent(TypeX.INSTANCE.widgetHammerType(19)));
        assertFalse(TypeX.INSTANCE.isComponent(99990));
    }
}
