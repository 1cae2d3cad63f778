/*
 * Checks how the shared FontManager turns font-registry entries into Typefaces, builds a
 * FontFamily from them and applies style-sheet properties to a TextView. Each test starts from a
 * new AppSettings whose project registry holds one normal-weight, normal-style "Mono" entry for
 * the mono font file. Tests add further entries before calling the manager. Because the manager is
 * one shared instance, identity checks compare lookups made within a single test.
 */
package app.main;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.fonts.FontEntry;
import app.fonts.FontRegistry;
import app.project.AppSettings;
import app.styles.StyleAttributes;
import app.utils.FontFamily;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontManagerTest
{
    private static final String MONO = "DejaVuSansMono.ttf";
    /**
     * A singleton, so its state outlives each test, unlike the settings and registry rebuilt in
     * setUp.
     */
    private final FontManager fonts = FontManager.INSTANCE;
    private Context context;
    private AppSettings settings;
    private FontRegistry registry;

    @Before
    public void setUp()
    {
        context = RuntimeEnvironment.getApplication();
        settings = new AppSettings("Test", "app.main", "1.0");
        registry = settings.getProject().getFontRegistry();
        registry.add(new FontEntry("Mono", "normal", "normal", MONO));
    }

    @Test
    public void findsRegisteredFontInFontsFolderAndCachesIt()
    {
        // A lower-case family with null weight and style is still expected to match the "Mono"
        // normal/normal entry.
        Typeface first = fonts.findTypeface(context, settings, "mono", null, null);
        assertNotNull(first);
        // Getting the very same object back shows that the first result was cached.
        assertSame(first, fonts.findTypeface(context, settings, "Mono", "normal", "normal"));
    }

    @Test
    public void systemEmptyUnknownOrUnloadableFamiliesGiveNull()
    {
        // Registered with a loadable file, yet "system" must still give null, so that family name
        // is refused whatever the registry holds.
        registry.add(new FontEntry("System", "normal", "normal", MONO));
        registry.add(new FontEntry("Gone", "normal", "normal", "Gone.ttf"));
        assertNull(fonts.findTypeface(context, settings, "system", "normal", "normal"));
        assertNull(fonts.findTypeface(context, settings, "", "normal", "normal"));
        assertNull(fonts.findTypeface(context, settings, "Serif", "normal", "normal"));
        // No bold Mono entry exists, and the manager must give null rather than fall back to the
        // regular face.
        assertNull(fonts.findTypeface(context, settings, "Mono", "bold", "normal"));
        // Registered, but its file cannot be loaded.
        assertNull(fonts.findTypeface(context, settings, "Gone", "normal", "normal"));
    }

    @Test
    public void loadFamilySetsOnlyTheListedFaces()
    {
        registry.add(new FontEntry("Mono", "bold", "normal", MONO));
        FontFamily family = fonts.loadFamily(context, settings, "Mono");
        assertNotNull(family.getRegular());
        assertTrue(family.hasBold());
        // Only regular and bold are listed, so the italic slots stay empty rather than being
        // filled from another face.
        assertFalse(family.hasItalic());
        assertFalse(family.hasBoldItalic());
    }

    @Test
    public void applyStyleAndFontNameSetWeightSizeAndColour()
    {
        StyleAttributes title = settings.getProject().getStyleSheet().addStyle("title");
        title.setProperty("font-family", "Mono");
        title.setProperty("font-weight", "Bold");
        title.setProperty("font-size", "18px");
        title.setProperty("color", "#FF0000");
        TextView view = new TextView(context);
        fonts.applyStyle(settings, view, title, context);
        // An "18px" style size is expected to be applied as 18 scaled pixels, converted here with
        // the device's display metrics.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        assertEquals(sp, view.getTextSize(), 0.01f);
        assertEquals(Color.RED, view.getCurrentTextColor());
        assertTrue(view.getTypeface().isBold());

        // a style with no size, colour or weight leaves the view's size and colour
        settings.getProject().getStyleSheet().addStyle("plain").setProperty("font-family", "Mono");
        TextView plain = new TextView(context);
        float size = plain.getTextSize();
        int colour = plain.getCurrentTextColor();
        fonts.applyFontName(settings, plain, "plain", context);
        assertEquals(size, plain.getTextSize(), 0.01f);
        assertEquals(colour, plain.getCurrentTextColor());
        assertFalse(plain.getTypeface().isBold());
        // The view holds the exact instance the manager cached for regular Mono.
        assertSame(fonts.findTypeface(context, settings, "Mono", "normal", "normal"),
                plain.getTypeface());
    }
}
