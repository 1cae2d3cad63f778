/*
 * Unit tests for the app.config model classes. Together they pin down how each class parses
 * strings, falls back to defaults and matches names or cases. Each test builds its own objects, so
 * no state passes between tests.
 */
package app.config;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import app.util.Summary;

public class ConfigModelTest
{
    @Test
    public void analyticsSummaryAndServiceNames()
    {
        AnalyticsConfig config = new AnalyticsConfig();
        ServiceList services = config.getServices();
        // Ids are a provider prefix plus a running count per provider. FIREBASE gives fb1 and then
        // fb2, and a null provider gets "a1".
        assertEquals("fb1", services.addService(AnalyticsProvider.FIREBASE).getId());
        assertEquals("s31", services.addService(AnalyticsProvider.S3_DIGEST).getId());
        assertEquals("a1", services.addService(null).getId());
        assertEquals("fb2", services.addService(AnalyticsProvider.FIREBASE).getId());
        services.addService(AnalyticsProvider.FACEBOOK);

        Summary summary = config.buildSummary();
        // Five services give four summary entries, so one service is not summarised.
        assertEquals(4, summary.size());
        assertEquals("Firebase", summary.get(0).text);
        assertEquals(16, summary.get(0).weight);
        assertEquals("S3 Digest Analytics", summary.get(1).text);
        assertEquals(14, summary.get(1).weight);
        assertEquals("Facebook Analytics", summary.get(3).text);
        assertEquals(15, summary.get(3).weight);
    }

    @Test
    public void paddingAndInsetsParsing()
    {
        // Padding values may be separated by commas or spaces and are read as top, right, bottom,
        // left. Giving padding sets the mode to CUSTOM.
        DisplayConfig display = new DisplayConfig("1, 2 3.5 4", "5 6");
        assertEquals(SizeMode.CUSTOM, display.getMode());
        assertTrue(display.hasPadding());
        Spacing padding = display.getPadding();
        assertEquals(1f, padding.top, 0f);
        assertEquals(2f, padding.right, 0f);
        assertEquals(3.5f, padding.bottom, 0f);
        assertEquals(4f, padding.left, 0f);
        assertFalse(display.hasInsets());

        // One non-numeric part rejects the whole insets string, leaving no insets set.
        display.setInsetsFromString("1 2 x 4");
        assertFalse(display.hasInsets());
        display.setInsetsFromString("0 0 8 0");
        assertEquals(8f, display.getInsets().bottom, 0f);
    }

    @Test
    public void languageAndTranslationLookups()
    {
        LanguageList languages = new LanguageList();
        languages.putString("hello", "en", "Hello");
        // Language codes match without regard to case, so "EN" overwrites "en" and the list keeps
        // one entry.
        languages.putString("hello", "EN", "Hi");
        assertEquals(1, languages.size());
        assertEquals("Hi", languages.getString("en", "hello"));
        assertNull(languages.getString("fr", "hello"));
        assertNull(languages.getString("en", "bye"));
        assertEquals("Hi", languages.getFirstValue("en"));
        assertTrue(languages.hasKey("hello"));

        Translations title = new Translations();
        title.putValue("fr", "");
        title.putValue("de", "Titel");
        // With no default entry, a missing language falls back to another non-empty value,
        // skipping the empty fr. Once a default exists, the default is used instead. An exact
        // match returns even an empty string.
        assertEquals("Titel", title.getValueOrDefault("es"));
        title.putValue(Translations.DEFAULT_KEY, "Title");
        assertEquals("Title", title.getValueOrDefault("es"));
        assertEquals("", title.getValueOrDefault("fr"));
        // A null language finds the default entry.
        assertTrue(title.findEntry(null).isDefault());
        assertEquals(3, title.size());
        assertTrue(title.containsValue("Titel"));
        // Empty values are not counted by containsValue.
        assertFalse(title.containsValue(""));

        Translations same = new Translations();
        same.putValue(Translations.DEFAULT_KEY, "Title");
        same.putValue("de", "Titel");
        same.putValue("fr", "");
        // Equality compares the language-to-value pairs and ignores the order in which they were
        // added.
        assertEquals(title, same);
        same.putValue("de", "Name");
        assertNotEquals(title, same);
    }

    @Test
    public void paramsAndSettings()
    {
        ParamList params = new ParamList();
        // "a=b=c" splits at its last '=' into name "a=b" and value "c", and "flag" has no '=' and
        // is dropped. Three params remain.
        params.parseQuery("size=12&a=b=c&flag&on=yes");
        assertEquals(3, params.size());
        assertEquals(12, params.getInt("size"));
        assertEquals("c", params.getString("a=b"));
        assertFalse(params.hasParam("flag"));
        assertTrue(params.getBoolean("on"));
        // A missing param reads as "" rather than null, and getIntOrDefault returns the given
        // default.
        assertEquals("", params.getString("missing"));
        assertEquals(7, params.getIntOrDefault("missing", 7));

        params.put("size", "x");
        // A non-numeric value reads as 0. put replaces the value in place, so "size" stays first.
        assertEquals(0, params.getInt("size"));
        assertEquals("size", params.get(0).getName());
        params.putFlag("debug", true);
        assertTrue(params.isTrue("debug"));
        params.removeParam("debug");
        assertFalse(params.hasParam("debug"));
        assertNotNull(params.getWrapped("on"));

        Param param = new Param("p", "TRUE");
        // Param.asBoolean takes "TRUE" but not "YES", whereas ParamList.getBoolean above took
        // "yes" as true.
        assertTrue(param.asBoolean());
        param.setValue("YES");
        assertFalse(param.asBoolean());
        param.setValue("1.5");
        assertEquals(1.5f, param.asFloat(), 0f);
        param.setValue("abc");
        // An unparseable float reads as 0.
        assertEquals(0f, param.asFloat(), 0f);

        SettingsMap settings = new SettingsMap();
        settings.putBoolean("on", true);
        settings.putString("upper", "TRUE");
        settings.putString("empty", "");
        assertTrue(settings.getBoolean("on", false));
        // SettingsMap treats "TRUE" as false. An empty value makes getBoolean return its default,
        // while getString still returns the empty string.
        assertFalse(settings.getBoolean("upper", true));
        assertTrue(settings.getBoolean("empty", true));
        assertEquals("", settings.getString("empty", "d"));
        assertEquals(5, settings.getInt("missing", 5));

        EntryList entries = new EntryList();
        entries.putDefault("k", "v1");
        entries.put("k", "tablet", "v2");
        entries.putDefault("k", "v3");
        // putDefault replaces the default-variant value, and the tablet variant is kept as a
        // separate entry, so there are two entries.
        assertEquals(2, entries.size());
        assertEquals("v3", entries.getValue("k"));
        assertEquals("v2", entries.find("k", "tablet").getValue());
        entries.removeDefault("k");
        // Removing the default leaves getValue with null even though the tablet variant remains.
        assertNull(entries.getValue("k"));
    }

    @Test
    public void contentTypesByExtension()
    {
        // Matching ignores the case of the extension and any folder path. xhtml maps to HTML, and
        // a name without an extension or a null name gives NONE.
        assertEquals(ContentType.IMAGE_JPEG, ContentType.fromExtension("pics/A.JPEG"));
        assertEquals(ContentType.HTML, ContentType.fromExtension("index.xhtml"));
        assertEquals(ContentType.NONE, ContentType.fromExtension("readme"));
        assertEquals(ContentType.NONE, ContentType.fromExtension(null));
        // webm counts as audio, and mp4 does not.
        assertTrue(ContentType.isAudioFile("song.webm"));
        assertFalse(ContentType.isAudioFile("clip.mp4"));
        assertTrue(ContentType.isImageFile("icon.svg"));
        assertFalse(ContentType.isImageFile("font.ttf"));
    }

    @Test
    public void labeledValues()
    {
        // The text splits at '|' and both sides are trimmed. Without a bar, both label and value
        // are the whole text. A leading bar is not treated as a separator, and a trailing bar
        // leaves the value null.
        LabeledValue pair = new LabeledValue(" Red | r ");
        assertEquals("Red", pair.getLabel());
        assertEquals("r", pair.getValue());
        assertEquals("plain", new LabeledValue("plain").getValue());
        assertEquals("|x", new LabeledValue("|x").getLabel());
        assertEquals("|x", new LabeledValue("|x").getValue());
        LabeledValue noValue = new LabeledValue("label|");
        assertEquals("label", noValue.getLabel());
        assertNull(noValue.getValue());
    }

    @Test
    public void renditionLookups()
    {
        Group group = new Group("icons");
        Rendition wide = group.addRendition();
        wide.setSource("Big  Image");
        wide.setWidth(100);
        wide.setHeight(50);
        Rendition tall = group.addRendition();
        tall.setSource("small");
        tall.setWidth(80);
        tall.setHeight(60);

        // tall is returned even though wide is wider and has the larger area (5000 against 4800).
        // An empty group gives null.
        assertSame(tall, group.getLargest());
        assertNull(new Group("empty").getLargest());
        // Lookup by name ignores case but needs the exact spacing. The normalized lookup also
        // trims and collapses the spaces.
        assertSame(wide, group.findRenditionByName("BIG  IMAGE"));
        assertNull(group.findRenditionByName("big image"));
        assertSame(wide, group.findRenditionByNormalizedName(" big image "));
        // A size of -1 acts as "any", so only the width is matched.
        assertSame(tall, group.findRenditionBySize(80, -1));
        assertNull(group.findRenditionBySize(80, 50));
        assertFalse(group.hasRendition(""));

        GroupList groups = new GroupList();
        groups.addGroup("a");
        assertNotNull(groups.findGroup("a"));
        // Group ids match with case.
        assertNull(groups.findGroup("A"));
    }

    @Test
    public void expiryByDaysAndDate()
    {
        ExpiryRule rule = new ExpiryRule();
        Calendar start = new GregorianCalendar(2024, Calendar.JANUARY, 1, 9, 0);
        Calendar later = new GregorianCalendar(2024, Calendar.FEBRUARY, 1, 9, 0);
        // Without a type, a rule never expires.
        assertFalse(rule.isExpired(start, later));

        rule.setType(ExpiryType.fromValue("days"));
        rule.setLimitDays(31);
        assertFalse(rule.isExpired(start, later));
        later.add(Calendar.HOUR_OF_DAY, 1);
        // The time from 09:00 on the first to 10:00 one month later is 31 days and one hour,
        // counted as 32. That exceeds the 31-day limit, so the rule expires, while exactly 31 days
        // did not.
        assertEquals(32, ExpiryRule.countDays(start, later));
        assertTrue(rule.isExpired(start, later));
        // countDays leaves start untouched and gives 0 rather than a negative count when the order
        // is reversed.
        assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, ExpiryRule.countDays(later, start));

        rule.setType(ExpiryType.fromValue("date"));
        rule.setExpiryDate(new GregorianCalendar(2024, Calendar.JANUARY, 15));
        assertFalse(rule.isExpired(start, start));
        // With a date rule, expiry depends on the second calendar passing the set expiry date, not
        // on the start.
        assertTrue(rule.isExpired(start, later));
    }

    @Test
    public void textDirectionUpdateModeAndPolicyParsing()
    {
        // TextDirection values match without regard to case. Null or an unknown value gives
        // LEFT_TO_RIGHT.
        assertEquals(TextDirection.RIGHT_TO_LEFT, TextDirection.fromValue("rtl"));
        assertEquals(TextDirection.LEFT_TO_RIGHT, TextDirection.fromValue(null));
        assertEquals(TextDirection.LEFT_TO_RIGHT, TextDirection.fromValue("up"));
        assertEquals(TextDirection.FROM_INTERFACE_LANGUAGE, TextDirection.fromValue("UI"));
        assertEquals(TextDirection.FROM_TEXT, TextDirection.fromValue("TEXT"));
        assertTrue(TextDirection.RIGHT_TO_LEFT.isRightToLeft());
        assertFalse(TextDirection.FROM_TEXT.isRightToLeft());

        // UpdateMode maps "true" and "false" to modes, and unknown values or null give null rather
        // than a default.
        assertEquals(UpdateMode.AUTOMATIC_IF_WIFI, UpdateMode.fromValue("auto-wifi"));
        assertEquals(UpdateMode.AUTOMATIC, UpdateMode.fromValue("true"));
        assertEquals(UpdateMode.ALWAYS_PROMPT, UpdateMode.fromValue("false"));
        assertNull(UpdateMode.fromValue("Auto"));
        assertNull(UpdateMode.fromValue(null));

        // For these three enums, an unknown value falls back to DEFAULT.
        assertEquals(ZoomPolicy.PREVENT_ZOOM, ZoomPolicy.fromValue("prevent"));
        assertEquals(ZoomPolicy.DEFAULT, ZoomPolicy.fromValue("pinch"));
        assertEquals(ResizePolicy.DEFAULT, ResizePolicy.fromValue("stretch"));
        assertEquals(LoadingStyle.DEFAULT, LoadingStyle.fromValue("fancy"));
    }

    @Test
    public void textStyleCopyTakesBold()
    {
        TextStyle bold = new TextStyle();
        bold.setBold(true);
        TextStyle plain = new TextStyle();
        // copyFrom carries the bold flag over to the target.
        plain.copyFrom(bold);
        assertTrue(plain.isBold());
    }
}
