/*
 * Loads contents XML into the library's ContentsModel through ContentsXmlHandler, then renders its
 * first screen with ContentsHtmlRenderer. The model comes from the same Library that holds book
 * GEN, so the renderer resolves references and lock states against that book's chapters. load
 * parses with SAX and returns the first screen. The item, title and link helpers build the XML
 * fragments.
 */
package app.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.books.Book;
import app.books.Chapter;
import app.books.Library;
import app.config.Translations;
import app.fonts.FontEntry;
import app.html.OutputType;
import app.project.AppSettings;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class ContentsTest {
    private final AppSettings settings = new AppSettings("App", "app.test", "1");
    private final Library library = new Library(settings);
    private final Book gen = library.addBook("GEN");
    private final ContentsModel model = library.getContents();

    /**
     * The handler writes into the shared model field, so what is loaded here is what the renderer
     * later reads.
     */
    private ContentsScreen load(String xml) throws Exception {
        ContentsXmlHandler handler = new ContentsXmlHandler();
        handler.setModel(model);
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        return model.getFirstItem();
    }

    private static String item(String id, String body) {
        return "<contents-item id=\"" + id + "\">" + body + "</contents-item>";
    }

    private static String title(String lang, String text) {
        return "<title lang=\"" + lang + "\">" + text + "</title>";
    }

    private static String link(String target) {
        // The target has the form BOOK.CHAPTER, which the handler splits into book and chapter
        // ids.
        return "<link type=\"reference\" target=\"" + target + "\" location=\"main\"/>";
    }

    @Test
    public void handlerFillsTheModel() throws Exception {
        ContentsScreen screen = load("<contents>" + title("en", "All") + "<feature name=\"title-type\" value=\"custom\"/>"
                + item("outside", "") + "<contents-items>"
                + "<contents-item id=\"h1\" heading=\"true\">" + title("en", "Part") + "</contents-item>"
                + "<contents-item id=\"h2\" heading=\"yes\" type=\"grid\"><contents-items>" + item("g1", "<image-filename>g.png</image-filename>")
                + item("g2", "") + "</contents-items>" + title("en", "Grid") + "</contents-item>"
                + item("i1", title("en", "Genesis") + title("fr", "Genèse") + "<subtitle lang=\"en\">Start</subtitle><audio lang=\"en\">a.mp3</audio>"
                        + link("GEN.1") + "<layout mode=\"two-pane\"/><layout-collection id=\"C1\"/><layout-collection id=\"C2\"/>"
                        + "<feature name=\"image-width\" value=\"50%\"/>")
                + item("i2", "<layout mode=\"nonsense\"/>" + link("5")) + "</contents-items>"
                + "<contents-screen id=\"s1\">" + title("en", "One") + "<feature name=\"locked\" value=\"true\"/>"
                + "<item id=\"i1\"/><item id=\"unknown\"/><item id=\"g2\"/></contents-screen></contents>");

        ContentsTree tree = model.getTree();
        // Only the four items inside the top contents-items are in the tree. The "outside" item is
        // not added, and nested grid children are not counted at the top.
        assertEquals(4, tree.size());
        assertEquals(ItemType.HEADING, tree.get(0).getType());
        ContentsItem grid = tree.get(1);
        // h2 ends up as GRID even though it also has heading="yes".
        assertEquals(ItemType.GRID, grid.getType());
        assertEquals(2, grid.getChildren().size());
        assertEquals("g.png", grid.getChildren().get(0).getImageFilename());
        // A title placed after the nested children still belongs to the grid and not to its last
        // child.
        assertEquals("Grid", grid.getTitle().getValue("en"));
        ContentsItem i1 = tree.get(2);
        assertEquals("Genèse", i1.getTitle().getValue("fr"));
        assertEquals("Start", i1.getSubtitle().getValue("en"));
        assertEquals("a.mp3", i1.getAudio().getValue("en"));
        assertEquals("GEN", i1.getReference().getBookId());
        assertEquals("1", i1.getReference().getChapterId());
        assertEquals(Arrays.asList("C1", "C2"), i1.getLayout().getCollectionIds());
        assertEquals("50%", i1.getFeatures().getString("image-width"));
        // An unknown layout mode gives no layout, and a target of "5" with no dot gives no book
        // id.
        assertNull(tree.get(3).getLayout());
        assertFalse(tree.get(3).getReference().hasBookId());

        assertEquals("All", model.getTitleStrings().getValue("en"));
        assertEquals(TitleType.CUSTOM_TITLE, model.getTitleType());
        assertEquals("One", screen.getTitle().getValue("en"));
        // Screen items resolve ids anywhere in the tree, including the nested g2, and the unknown
        // id is skipped.
        assertEquals(Arrays.asList(i1, grid.getChildren().get(1)), screen.getItems());
        assertTrue(screen.isLocked());
        assertTrue(model.hasLockedItems());
    }

    @Test
    public void modelReadsItsSettingsBack() {
        ContentsModel contents = new ContentsModel();
        // A new model starts with these launch and navigation defaults.
        assertEquals(ContentsAction.ALWAYS_SHOW_CONTENTS, contents.getLaunchAction());
        assertEquals(NavigationType.UP_NAVIGATION, contents.getNavigationType());
        ContentsScreen screen = contents.getItems().addScreen("s");
        screen.getTitle().putValue("en", "Screen");
        contents.getTitleStrings().putValue("en", "Custom");
        Translations appName = new Translations();
        appName.putValue(Translations.DEFAULT_KEY, "App");
        // Each pair is a title-type and the title it should give. Empty or unknown values give "",
        // app-name uses the app name, custom uses the model's title strings, and screen uses the
        // screen's own title.
        String[][] cases = {{"", ""}, {"app-name", "App"}, {"custom", "Custom"}, {"screen", "Screen"}, {"bogus", ""}};
        for (String[] c : cases) {
            contents.getSettings().putValue("title-type", c[0]);
            assertEquals(c[1], contents.resolveTitle(screen, "en", appName));
        }
        contents.getSettings().putValue("title-type", "screen");
        // In screen mode, a null screen gives null.
        assertNull(contents.resolveTitle(null, "en", appName));
        assertFalse(contents.hasLockedItems());
    }

    @Test
    public void rendererWritesTheScreen() throws Exception {
        gen.addChapter("1");
        Chapter two = gen.addChapter("2");
        two.setLockable(true);
        // Chapter 2 is lockable and chapter 3 has no reference; later checks use both to show the
        // lock image and hide the reference line.
        gen.addChapter("3").setNoReference(true);
        settings.getStyleSheet().addStyle("body.contents").setProperty("color", "Text");
        settings.getStyleSheet().addStyle("_hidden").setProperty("color", "red");
        settings.getColors().put("Text", "#222222");
        settings.getFonts().add(new FontEntry("Charis", "bold", "", "charis-b.ttf"));
        settings.getColors().put("ContentsItemTouchColor", "#ffee00");
        // c1 has fr and default titles but no en title; c2 has only fr. That lets the two renders
        // show which title each language picks.
        String carousel = item("c1", title("fr", "Un") + title("default", "One") + "<image-filename>c1.png</image-filename>") + item("c2", title("fr", "Deux"));
        load("<contents><contents-items>"
                + "<contents-item id=\"h\" heading=\"true\">" + title("en", "Head") + "</contents-item>"
                + item("a", title("en", "Part~1") + "<subtitle lang=\"en\">Sub</subtitle><audio lang=\"en\">a.mp3</audio>" + link("GEN.1")
                        + "<image-filename>a.png</image-filename><feature name=\"image-width\" value=\"40%\"/>")
                + item("l", title("en", "Locked") + link("GEN.2"))
                + "<contents-item id=\"c\" type=\"carousel\"><contents-items>" + carousel + "</contents-items></contents-item>"
                + "<contents-item id=\"g\" type=\"grid\"><contents-items>" + item("g1", "") + item("g2", "") + item("g3", "") + "</contents-items></contents-item>"
                + item("n", title("en", "Plain")) + item("r", title("en", "NoRef") + link("3"))
                + "</contents-items><contents-screen id=\"s\"><item id=\"h\"/><item id=\"a\"/><item id=\"l\"/><item id=\"c\"/>"
                + "<item id=\"g\"/><item id=\"n\"/><item id=\"r\"/></contents-screen></contents>");

        String page = new ContentsHtmlRenderer(library, OutputType.APP).getContentsHtml(model.getFirstItem());
        assertTrue(page.contains("<div class=\"contents-heading-block\">"));
        assertTrue(page.contains("<div class=\"contents-heading-title\">Head</div>"));
        // Items are numbered I-n in screen order, leaving out the heading and the carousel and
        // grid containers. That makes a I-1, l I-2, c1 to g3 I-3 to I-7, n I-8 and r I-9.
        assertTrue(page.contains("<div class=\"contents-item-block contents-link-ref\" id=\"I-1\">"));
        assertTrue(page.contains("<img id=\"A-1\" src=\"ic_volume_up_black_24.png\"/>"));
        assertTrue(page.contains("<div class=\"contents-image-block\" style=\"width:40%;\">\n<img class=\"contents-image\" src=\"a.png\"/>"));
        // A '~' in a title is rendered as &nbsp;.
        assertTrue(page.contains("<div class=\"contents-title\">Part&nbsp;1</div>"));
        assertTrue(page.contains("<div class=\"contents-subtitle\">Sub</div>"));
        // Two pieces means a single contents-ref div. Neither the locked item nor the one linked
        // to the no-reference chapter gets one.
        assertEquals(2, page.split("class=\"contents-ref\"").length);
        assertTrue(page.contains("<div class=\"contents-ref\">GEN 1</div>"));
        assertTrue(page.contains("contents-link-ref contents-item-locked\" id=\"I-2\">\n<div class=\"contents-item-locked-image\"><img src=\"ic_lock_black_24.png\"/>"));
        // With no en title, the carousel uses the default title "One" for both the caption and the
        // image alt.
        assertTrue(page.contains("<img src=\"c1.png\" alt=\"One\"/>\n<div class=\"carousel-caption\">One</div>"));
        assertTrue(page.contains("<div class=\"carousel-caption\">Deux</div>"));
        // The grid's class carries its child count, three here.
        assertTrue(page.contains("<div class=\"contents-grid grid-cols-3\">"));
        // An item without a link is rendered as a screen link, whereas r, linking to a
        // no-reference chapter, is still a reference link.
        assertTrue(page.contains("<div class=\"contents-item-block contents-link-screen\" id=\"I-8\">"));
        assertTrue(page.contains("contents-link-ref\" id=\"I-9\">"));
        // The colour name resolves to its hex value, and the style whose name starts with '_' is
        // left out of the page.
        assertTrue(page.contains("body.contents { color: #222222; }"));
        assertFalse(page.contains("_hidden"));
        assertTrue(page.contains("@font-face { font-family: 'Charis'; src: url('fonts/charis-b.ttf'); font-weight: bold; }"));
        // APP output adds the tap-highlight rule and no max-width; the HTML render below does the
        // opposite.
        assertTrue(page.contains("-webkit-tap-highlight-color") && !page.contains("max-width: 500px"));
        assertTrue(page.contains("target.style.background='#ffee00';"));
        assertTrue(page.contains("els = document.getElementsByTagName('div');\n\nfor (var i = 0; i < els.length; i++) {\n"
                + "    if (els[i].className.indexOf('contents-item-audio-image') >= 0) {"));

        // After unlocking chapter 2, I-2 loses its locked class. The new text size is added to
        // body.contents, and the fr language makes the carousel show "Un".
        library.unlock(gen, two);
        settings.setTextSize(18);
        settings.getCurrentLanguage().setLanguageCode("fr");
        for (String flag : new String[] {"show-titles", "show-subtitles", "show-references"}) {
            model.getSettings().putBoolean(flag, false);
        }
        page = new ContentsHtmlRenderer(library, OutputType.HTML).getContentsHtml(model.getFirstItem());
        assertTrue(page.contains("<div class=\"contents-item-block contents-link-ref\" id=\"I-2\">"));
        assertFalse(page.contains("contents-title") || page.contains("contents-subtitle") || page.contains("contents-ref\">"));
        assertTrue(page.contains("<div class=\"carousel-caption\">Un</div>"));
        // HTML output prefixes the icons with images/.
        assertTrue(page.contains("src=\"images/ic_volume_up_black_24.png\""));
        assertTrue(page.contains("    max-width: 500px;") && !page.contains("-webkit-tap-highlight-color"));
        assertTrue(page.contains("body.contents {\n    color: #222222;\n    font-size: 18px;\n}"));
    }

    @Test
    public void imagesAreLookedForInOrder() throws Exception {
        gen.addChapter("1").setImageFolder(true);
        load("<contents><contents-items>" + item("a", link("GEN.1") + "<image-filename>p.png</image-filename>")
                + item("b", "<image-filename>q.png</image-filename>") + "</contents-items>"
                + "<contents-screen id=\"s\"><item id=\"a\"/><item id=\"b\"/></contents-screen></contents>");
        Set<String> files = new HashSet<>();
        ContentsHtmlRenderer renderer = new ContentsHtmlRenderer(library, OutputType.APP);
        renderer.setLocationChecker(files::contains);
        // Candidate paths for item a's image, in the order they are tried. Each pass removes the
        // earlier candidates, so the next path in the list must be the one chosen.
        List<String> order = Arrays.asList("images/GEN-1-p.png", "images/p.png", "books/GEN/1/p.png", "books/GEN/1/GEN-1-p.png");
        for (int i = 0; i < order.size(); i++) {
            files.clear();
            files.addAll(order.subList(i, order.size()));
            String page = renderer.getContentsHtml(model.getFirstItem());
            assertTrue(page.contains("src=\"" + order.get(i) + "\""));
            // Item b has no reference and gets images/q.png even though the checker never reports
            // that file.
            assertTrue(page.contains("src=\"images/q.png\""));
        }
        files.clear();
        // When no candidate exists, the bare file name is used.
        assertTrue(renderer.getContentsHtml(model.getFirstItem()).contains("src=\"p.png\""));
    }
}
