/*
 * Checks that a language saved through one LanguageManager is read by a new instance, so the value
 * is stored outside the object. Before any save, the saved language reads as empty.
 */
package com.peltelin.driver.other.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    public void savedLanguageOutlivesTheManager() {
        assertEquals("", new LanguageManager().getSavedLanguage());
        new LanguageManager().saveLanguage("en-US");
        assertEquals("en-US", new LanguageManager().getSavedLanguage());
    }
}
