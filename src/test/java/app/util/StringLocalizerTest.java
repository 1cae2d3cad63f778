/*
 * Exercises the shared StringLocalizer's lookup order: first the current language, then the
 * default-key entry, then the id itself, with an empty translation treated as missing. The finally
 * block resets the language because the singleton outlives this test.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

import app.config.Translations;

public class StringLocalizerTest {

    @Test
    public void localizesIntoCurrentLanguageThenDefaultThenId() {
        StringLocalizer localizer = StringLocalizer.INSTANCE;
        localizer.put("Test_Greeting", Translations.DEFAULT_KEY, "Hello %s");
        localizer.put("Test_Greeting", "fr", "Bonjour %s");
        localizer.put("Test_Only_Default", Translations.DEFAULT_KEY, "Plain");
        localizer.put("Test_Empty", "fr", "");
        try {
            localizer.setLanguage("fr");
            assertEquals("Bonjour %s", localizer.translate("Test_Greeting"));
            assertEquals("Bonjour Ana", localizer.format("Test_Greeting", "Ana"));
            assertEquals("Plain", localizer.localize("Test_Only_Default"));
            // The empty "fr" entry has no default entry behind it, so the id comes back.
            assertEquals("Test_Empty", localizer.translate("Test_Empty"));
            assertEquals("Test_Missing", localizer.translate("Test_Missing"));

            localizer.setLanguage("de");
            assertEquals("Hello %s", localizer.localize("Test_Greeting"));
            assertTrue(localizer.hasTranslation("Test_Greeting", "fr"));
            assertFalse(localizer.hasTranslation("Test_Greeting", "de"));
            // An empty string does not count as a translation.
            assertFalse(localizer.hasTranslation("Test_Empty", "fr"));
            assertEquals("Bonjour %s", localizer.getTranslation("Test_Greeting", "fr"));
            assertNull(localizer.getTranslation("Test_Missing", "fr"));
        } finally {
            localizer.setLanguage(Translations.DEFAULT_KEY);
        }
    }
}
