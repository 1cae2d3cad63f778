/*
 * Checks that AccessPageBuilder turns the AccessConfig of one AppSettings into HTML pages and CSV
 * lines, and that UserXmlHandlerFactory loads users from XML. The builder, config and settings are
 * fields over the same settings object. The builder reads the config when each page is built, so
 * changes made after construction, such as setMode, show up in the next build. The text helper
 * stores a string under the default translation key.
 */
package access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.AccessConfig;
import app.config.AccessMode;
import app.config.Translations;
import app.project.AppSettings;
import app.styles.StyleAttributes;
import app.util.StringLocalizer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class AccessPageBuilderTest {
    private final AppSettings settings = new AppSettings("App", "app.test", "1.2");
    private final AccessConfig config = settings.getProject().getAccessConfig();
    private final AccessPageBuilder builder = new AccessPageBuilder(settings);
    /**
     * The month argument 2 is zero-based and means March, which is why the CSV and XML strings
     * carry month 03.
     */
    private final Date date = new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime();

    private void text(String id, String value) {
        // Uses the default key, so page lookups that fall back to the default language find the
        // text.
        config.getTexts().addTranslation(id).putValue(Translations.DEFAULT_KEY, value);
    }

    @Test
    public void addUserPageHasEachFieldAndTheButtonsOfItsMode() {
        StringLocalizer.INSTANCE.put("Button_Sign_Up", Translations.DEFAULT_KEY, "Sign up");
        StringLocalizer.INSTANCE.put("Button_Submit", Translations.DEFAULT_KEY, "Submit");
        String[] types = {"text", "number", "email", "tel", "url"};
        for (String type : types) {
            // The field id equals its type, which is why each expected input is named "input-"
            // plus the type.
            config.getInputFields().addField("Title " + type, type).setType(type);
        }
        InputField list = config.getInputFields().addField("Region", "region");
        list.setType("list");
        list.getOptions().addOption("n", "North");
        // An option with an empty value takes its label as the value, as the South option check
        // further down shows.
        list.getOptions().addOption("", "South");
        StyleAttributes style = new StyleAttributes("body.user-add");
        // The property holds the colour name "Text", which the page resolves through the project
        // style settings to #123456.
        style.setProperty("color", "Text");
        config.getStyles().add(style);
        settings.getProject().getStyleSettings().put("Text", "#123456");
        config.getSettings().putBoolean("register-allow-skip", true);
        config.setMode(AccessMode.REGISTER);

        String page = builder.buildAddUserPage();
        for (String type : types) {
            assertTrue(page.contains("<input type=\"" + type + "\" class=\"user-detail-input\" name=\"input-" + type + "\""));
        }
        assertTrue(page.contains("<option value=\"n\">North</option>"));
        assertTrue(page.contains("<option value=\"South\">South</option>"));
        assertTrue(page.contains("body.user-add { color: #123456; }"));
        // In REGISTER mode there is no device-id input. The skip button and its listener appear
        // only while register-allow-skip is true, as the last build in this test confirms.
        assertFalse(page.contains("input-device-id"));
        assertTrue(page.contains("id=\"skip-button\""));
        assertTrue(page.contains("addEventListener(\"click\", onSkipRegistration)"));
        assertTrue(page.contains(">Sign up</button>"));

        config.setMode(AccessMode.CODE_REQUIRED);
        page = builder.buildAddUserPage();
        // Rebuilding does not append to the previous page: exactly one DOCTYPE is present.
        assertEquals(page.indexOf("<!DOCTYPE"), page.lastIndexOf("<!DOCTYPE"));
        assertTrue(page.contains("id=\"input-device-id\""));
        assertFalse(page.contains("skip-button"));
        assertFalse(page.contains("onSkipRegistration"));
        assertTrue(page.contains(">Submit</button>"));

        config.setMode(AccessMode.REGISTER);
        config.getSettings().putBoolean("register-allow-skip", false);
        assertFalse(builder.buildAddUserPage().contains("skip-button"));
    }

    @Test
    public void accessPageShowsTheDeviceIdInPairs() {
        // The text is split on newlines, and the empty line between two newlines becomes a
        // blank-line div holding &nbsp;.
        text("Access_Input_Info", "Your id:\n%device-id%\n\nSend it");
        String page = builder.buildAccessPage("abcdef1");
        assertTrue(page.contains("<div class=\"text-line\">Your id:</div>"));
        // The id is grouped into pairs with a trailing odd character left alone: "abcdef1" becomes
        // "ab cd ef 1".
        assertTrue(page.contains("<span class=\"device-id\">ab cd ef 1</span>"));
        assertTrue(page.contains("<div class=\"blank-line\">&nbsp;</div>"));
        assertTrue(page.contains("<div class=\"app-version\">1.2</div>"));

        // With no texts at all, the page still shows the device id block on its own line.
        config.getTexts().clear();
        page = builder.buildAccessPage("abcdef1");
        assertTrue(page.contains("<div class=\"text-line\"><div class=\"device-id-block\">"));
        assertFalse(page.contains("Your id"));
    }

    @Test
    public void registeredPageFillsPlaceholdersFromTheUser() {
        text("Access_Registration_Completed_Message", "Welcome %name%, %code% %none%!");
        AccessUser user = new AccessUser();
        // Detail values are HTML-escaped. "$1\x" comes out literally, so it is not read as a regex
        // group reference. The unknown %none% becomes &nbsp;, while a null user leaves every
        // placeholder as written.
        user.addDetail("name", "<Ann & Bo>");
        user.addDetail("code", "$1\\x");
        assertTrue(builder.buildRegisteredPage(user).contains("Welcome &lt;Ann &amp; Bo&gt;, $1\\x&nbsp;!"));
        assertTrue(builder.buildRegisteredPage(null).contains("Welcome %name%, %code% %none%!"));
    }

    @Test
    public void codeAndUserPagesAndCsv() {
        text("Access_Show_Code_Message", "Code %access-code%");
        // The access code is grouped into pairs the same way as the device id: "123456" becomes
        // "12 34 56".
        assertTrue(builder.buildShowCodePage("123456").contains("<span class=\"access-code\">12 34 56</span>"));

        UserList users = new UserList();
        AccessUser ann = users.addUser();
        ann.addDetail("name", "Ann, Jr");
        // In CSV, the value with a comma is quoted, the blank mail becomes an empty field, and <5>
        // stays unescaped. The date is added as yyyy-MM-dd HH:mm:ss only for the user that has
        // one.
        ann.addDetail("mail", " ");
        ann.addDetail("tel", "<5>");
        ann.setDateAdded(date);
        users.addUser().addDetail("name", "Bo");
        assertEquals(Arrays.asList("\"Ann, Jr\",,<5>,2024-03-05 14:07:09", "Bo,"), builder.toCsvLines(users));

        String page = builder.buildUserListPage(users);
        // The HTML list escapes the same value that the CSV left raw.
        assertTrue(page.contains("<div class=\"user-detail\">&lt;5&gt;</div>"));
        // The month name depends on the locale, so the pattern matches it with \S+ between the day
        // and the year.
        assertTrue(page.matches("(?s).*<div class=\"user-date\">05 \\S+ 2024 \\| 14:07</div>.*"));
        // Four pieces means three user-detail divs for four details. One detail, the blank mail,
        // is left out.
        assertEquals(4, page.split("class=\"user-detail\"").length);
    }

    @Test
    public void usersXmlIsLoaded() throws Exception {
        // Shows what the loader ignores: details outside a user, a detail without a value, and
        // users with no details. A repeated code keeps its last value, and a user with an
        // unparseable date is kept without one. Only Ann and Bo remain.
        String xml = "<users><detail code=\"x\" value=\"outside\"/>"
                + "<user date=\"2024-03-05 14:07:09\"><detail code=\"name\" value=\"Ann\"/>"
                + "<detail code=\"name\" value=\"Ann B\"/><detail code=\"mail\"/></user><detail code=\"y\" value=\"after\"/>"
                + "<user date=\"yesterday\"><detail code=\"name\" value=\"Bo\"/></user>"
                + "<user date=\"never\"></user><user/></users>";
        UserList users = new UserList();
        UserXmlHandlerFactory loader = new UserXmlHandlerFactory();
        loader.setUserList(users);
        loader.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, users.size());
        assertEquals(date, users.get(0).getDateAdded());
        assertEquals(1, users.get(0).getDetails().size());
        assertEquals("Ann B", users.get(0).getDetails().getValue("name"));
        assertFalse(users.get(1).hasDateAdded());
        assertEquals("Bo", users.get(1).getDetails().getValue("name"));
    }
}
