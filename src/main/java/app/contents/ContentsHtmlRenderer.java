/*
 * Builds one complete HTML page for a contents screen. getContentsHtml clears the builder and
 * writes the head with inline CSS. It then reads the show-titles, show-subtitles and
 * show-references flags and renders each top-level item by type: block, carousel or grid. Last it
 * appends a script that wires click handlers. The itemIndex counter is shared by all the rendering
 * methods and builds the element ids "I-n" and "A-n". Image paths are resolved through an optional
 * LocationChecker.
 */
package app.contents;

import app.books.Book;
import app.books.BookLocation;
import app.books.Chapter;
import app.books.Library;
import app.books.Reference;
import app.colors.Colors;
import app.config.NameUtils;
import app.config.ParamList;
import app.config.Translations;
import app.html.HtmlBuilder;
import app.html.OutputType;
import app.project.AppSettings;
import app.styles.CssFormat;
import app.styles.StyleAttributes;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Generates the HTML for a contents screen.
 */
public class ContentsHtmlRenderer extends HtmlBuilder {
    /**
     * Optional; while null, getImageLocation returns every file name exactly as given.
     */
    private LocationChecker locationChecker;
    /**
     * Filled from the contents model settings by loadSettings; false until that runs, so items
     * rendered earlier would show no titles.
     */
    private boolean showTitles;
    private boolean showSubtitles;
    private boolean showReferences;
    /**
     * Advanced once per block item, headings included, and once per carousel or grid child.
     * Example: a three-child grid followed by a block gives that block the id "I-3".
     */
    private int itemIndex;

    /**
     * Constructor.
     */
    public ContentsHtmlRenderer(Library library, OutputType type) {
        super(type);
        this.library = library;
    }

    /**
     * Source of books, chapter availability, reference text, the contents model and app settings.
     */
    private final Library library;

    /**
     * Child items are not rendered through addItem, so their own type is ignored. A child without
     * a reference gets a null book and chapter, and its image goes through the no-chapter branch
     * of getImageLocation.
     */
    private void addCarousel(ContentsItem item) {
        appendLine("<div class=\"contents-carousel\">");
        appendLine("<div class=\"contents-carousel-inner\">");

        for (ContentsItem child : item.getChildren()) {
            BookLocation bookLocation = getBookLocation(child);

            appendLine("<div class=\"carousel-item\">");

            if (child.hasImage()) {
                String imageLocation = getImageLocation(child.getImageFilename(), bookLocation.getBook(), bookLocation.getChapter());
                appendLine("<img src=\"" + imageLocation + "\" alt=\"" + getItemTitle(child.getTitle()) + "\"/>");
            }

            if (child.hasTitle()) {
                appendLine("<div class=\"carousel-caption\">" + formatTitle(getItemTitle(child.getTitle())) + "</div>");
            }

            // Closes the carousel-item div opened for this child.
            appendLine(closeDiv());
            // Carousel children get no id, but the counter still moves so later block ids stay
            // unique per page.
            itemIndex++;
        }

        // The two closes end the inner strip first and then the outer scrolling container.
        appendLine(closeDiv());
        appendLine(closeDiv());
    }

    private void addGrid(ContentsItem item) {
        // Styles exist for two and three columns; more children wrap onto further rows.
        int columns = Math.min(item.getChildren().size(), 3);

        // Example: five children give "grid-cols-3", where the extra styles set each item to 31%
        // width and wrapping puts two on a second row. A single child gives "grid-cols-1".
        appendLine("<div class=\"contents-grid grid-cols-" + columns + "\">");

        for (ContentsItem child : item.getChildren()) {
            BookLocation bookLocation = getBookLocation(child);

            appendLine("<div class=\"grid-item\">");

            if (child.hasImage()) {
                String imageLocation = getImageLocation(child.getImageFilename(), bookLocation.getBook(), bookLocation.getChapter());
                appendLine("<img src=\"" + imageLocation + "\" alt=\"" + getItemTitle(child.getTitle()) + "\"/>");
            }

            if (child.hasTitle()) {
                appendLine("<div class=\"grid-caption\">" + formatTitle(getItemTitle(child.getTitle())) + "</div>");
            }

            appendLine(closeDiv());
            itemIndex++;
        }

        appendLine(closeDiv());
    }

    /**
     * DEFAULT and HEADING share the block renderer; any type not listed here writes nothing.
     */
    private void addItem(ContentsItem item) {
        switch (item.getType()) {
            case DEFAULT:
            case HEADING:
                addItemBlock(item);
                break;
            case CAROUSEL:
                addCarousel(item);
                break;
            case GRID:
                addGrid(item);
                break;
        }
    }

    /**
     * A heading gets a div with no id and no contents-item-block class, so the script never makes
     * it clickable. Other items get id "I-n", which the click handler uses as the navigation
     * target.
     */
    private void addItemBlock(ContentsItem item) {
        BookLocation bookLocation = getBookLocation(item);
        Book book = bookLocation.getBook();
        Chapter chapter = bookLocation.getChapter();
        boolean locked = false;

        if (item.getType() == ItemType.HEADING) {
            appendLine("<div class=\"contents-heading-block\">");
        } else {
            String itemLabel = "I-" + itemIndex;
            String itemClass;

            // The link class tells a reference target apart from a link to another screen.
            if (item.hasReference()) {
                itemClass = "contents-item-block contents-link-ref";
            } else {
                itemClass = "contents-item-block contents-link-screen";
            }

            // Locking applies only to referenced items whose chapter is lockable; such an item is
            // locked when the library reports its book and chapter unavailable. It then gets the
            // locked class for the corner badge and a lock icon.
            if (item.hasReference() && Chapter.isLockable(chapter)) {
                locked = !library.isAvailable(book, chapter);
                if (locked) {
                    itemClass = itemClass + " contents-item-locked";
                }
            }

            appendLine("<div class=\"" + itemClass + "\" id=\"" + itemLabel + "\">");
            if (locked) {
                appendLine("<div class=\"contents-item-locked-image\"><img src=\"" + getIconPath("ic_lock_black_24.png") + "\"/></div>");
            }
        }

        // The audio icon's id "A-n" uses the same index as its item, so a click on it navigates to
        // "A-n" instead of "I-n".
        if (item.hasAudio()) {
            String imageName = getIconPath("ic_volume_up_black_24.png");
            String audioLabel = "A-" + itemIndex;

            appendLine("<div class=\"contents-item-audio-image\"><img id=\"" + audioLabel + "\" src=\"" + imageName + "\"/></div>");
        }

        // The image resolves against the item's referenced book and chapter, which are null when
        // there is no reference.
        if (item.hasImage()) {
            String imageLocation = getImageLocation(item.getImageFilename(), book, chapter);
            String imageWidth = null;

            // Example: the feature image-width "40%" yields style="width:40%;" on the image block;
            // with no feature or an empty value no style is added.
            if (item.hasFeatures()) {
                imageWidth = item.getFeatures().getStringOrDefault("image-width", null);
            }

            String attribs = StringUtils.isNotEmpty(imageWidth) ?
                             (" style=\"width:" + imageWidth + ";\"") :
                             "";

            appendLine("<div class=\"contents-image-block\"" + attribs + ">");
            appendLine("<img class=\"contents-image\" src=\"" + imageLocation + "\"/>");
            appendLine(closeDiv());
        }

        // The text block and the item div opened above are both closed by the two closeDiv calls
        // after the reference line.
        appendLine("<div class=\"contents-text-block\">");

        if (item.hasTitle() && showTitles) {
            String title = this.getItemTitle(item.getTitle());
            String titleClass;

            if (item.isHeading()) {
                titleClass = "contents-heading-title";
            } else {
                titleClass = "contents-title";
            }

            appendLine("<div class=\"" + titleClass + "\">" + this.formatTitle(title) + "</div>");
        }

        if (item.hasSubtitle() && showSubtitles) {
            String subtitle = this.getItemTitle(item.getSubtitle());
            String subtitleClass;

            if (item.isHeading()) {
                subtitleClass = "contents-heading-subtitle";
            } else {
                subtitleClass = "contents-subtitle";
            }

            appendLine("<div class=\"" + subtitleClass + "\">" + formatTitle(subtitle) + "</div>");
        }

        // Reference text appears only for non-heading items whose chapter passes both Chapter
        // checks, and only when the library returns non-empty text.
        if (!item.isHeading() && item.hasReference() && showReferences) {
            Reference ref = item.getReference();
            if ((ref != null) && !Chapter.hasNoReference(chapter) && !Chapter.isLockable(chapter)) {
                String refText = library.getReferenceText(book, ref);
                if (StringUtils.isNotEmpty(refText)) {
                    appendLine("<div class=\"contents-ref\">" + refText + "</div>");
                }
            }
        }

        appendLine(closeDiv());
        appendLine(closeDiv());

        // Counted for headings too, so headings use up an index even though they carry no id.
        itemIndex++;
    }

    /**
     * Replaces every "~" with the builder's non-breaking space, for example "Part~1" keeps "Part"
     * and "1" on one line. The pattern has no regex meaning, so replaceAll matches it literally.
     */
    private String formatTitle(String rawText) {
        if (rawText.contains("~")) {
            rawText = rawText.replaceAll("~", nonBreakingSpace);
        }

        return rawText;
    }

    /**
     * A referenced item's book comes from the library by id, or is the current book when the
     * reference names none. Its chapter is then looked up in that book. An item without a
     * reference gets a null book and chapter.
     */
    private BookLocation getBookLocation(ContentsItem item) {
        Book book;
        Chapter chapter;

        if (item.hasReference()) {
            Reference ref = item.getReference();

            if (ref.hasBookId()) {
                book = library.getBook(ref.getBookId());
            } else {
                book = library.getCurrentBook();
            }

            chapter = book.getChapter(ref.getChapterId());
        } else {
            book = null;
            chapter = null;
        }

        return new BookLocation(book, chapter);
    }

    private ContentsModel getContentsModel() {
        return library.getContents();
    }

    /**
     * Fixed rules appended after the app stylesheet: a yellow corner triangle and lock icon for
     * locked items, the audio icon placement, a horizontally scrolling carousel, and two- and
     * three-column grid widths. Prefixed WebKit declarations come before the standard ones.
     */
    private static List<String> getExtraStyles() {
        List<String> list = new ArrayList<>();

        list.add("div.contents-item-locked { position:relative; }");
        list.add("div.contents-item-locked::after { content: ''; position: absolute; top: 0; right: 0; width: 0; height: 0; border-left: 50px solid transparent; border-top: 50px solid yellow; background-size: cover; border-width: 70px; }");

        list.add("div.contents-item-locked-image { position:absolute; top:8px; right:8px; z-index:10; }");
        list.add("div.contents-item-audio-image { position:absolute; bottom:8px; right:8px; width:24px; height:24px; z-index:10; }");

        list.add("div.contents-carousel { overflow-x: scroll; -webkit-overflow-scrolling: touch; white-space: nowrap; padding: 8px 0; }");
        list.add("div.contents-carousel-inner { display: -webkit-box; display: -webkit-flex; display: flex; -webkit-flex-direction: row; flex-direction: row; }");
        list.add("div.carousel-item { display: inline-block; width: 150px; margin-right: 10px; text-align: center; vertical-align: top; white-space: normal; }");
        list.add("div.carousel-item img { width: 100%; }");
        list.add("div.carousel-caption { font-size: 0.9em; margin-top: 4px; display: block; width: 100%; white-space: normal; overflow-wrap: break-word; word-wrap: break-word; }");

        list.add("div.contents-grid { display: -webkit-box; display: -webkit-flex; display: flex; -webkit-flex-wrap: wrap; flex-wrap: wrap; justify-content: space-between; }");
        list.add("div.grid-cols-2 .grid-item { width: 48%; }");
        list.add("div.grid-cols-3 .grid-item { width: 31%; }");
        list.add("div.grid-item { margin-bottom: 12px; text-align: center; }");
        list.add("div.grid-item img { width: 100%; }");
        list.add("div.grid-caption { font-size: 0.9em; margin-top: 4px; }");

        return list;
    }

    /**
     * Candidates are tried in this order: prefix plus name through getImagePath, then the plain
     * name through getImagePath. If the chapter has an image folder, "books/<book>/<chapter>/"
     * plus the name comes next, then the same folder with the prefix. Example: book b1, chapter
     * c2, x.png gives "books/b1/c2/x.png". When none exists the raw name is returned.
     */
    private String getImageLocation(String fileName, Book book, Chapter chapter) {
        if (locationChecker != null) {
            if ((book != null) && (chapter != null)) {
                String prefix = Library.getImagePrefix(book, chapter);

                // Look for chapter-specific first
                String prefixedPath = getImagePath(prefix + fileName);
                String imageName = getImagePath(fileName);
                if (locationChecker.exists(prefixedPath)) {
                    fileName = prefixedPath;
                } else if (locationChecker.exists(imageName)) {
                    fileName = imageName;
                } else if (chapter.hasImageFolder()) {
                    // Then look in the book's own folder
                    String folderFileName = "books/" + book.getId() + "/" + chapter.getId() + "/" + fileName;
                    if (locationChecker.exists(folderFileName)) {
                        fileName = folderFileName;
                    } else {
                        String folderPrefixFileName = "books/" + book.getId() + "/" + chapter.getId() + "/" + prefix + fileName;
                        if (locationChecker.exists(folderPrefixFileName)) {
                            fileName = folderPrefixFileName;
                        }
                    }
                }
            } else {
                // Without a book and chapter the image path is built without any existence check.
                fileName = getImagePath(fileName);
            }
        }

        return fileName;
    }

    // Returns the title in the current language, with fallbacks when it is empty.
    private String getItemTitle(Translations stringList) {
        // Each later lookup runs only when the earlier one gave an empty or null value.
        String title = stringList.getValue(library.getAppSettings().getCurrentLanguage().getLanguageCode());

        if (StringUtils.isEmpty(title)) {
            title = stringList.getValue(Translations.DEFAULT_KEY);
        }

        if (StringUtils.isEmpty(title)) {
            return stringList.getFirstValue();
        } else {
            return title;
        }
    }

    /**
     * Only these three flags are read; the other settings in the model are not used here.
     */
    private void loadSettings() {
        ParamList settings = getContentsModel().getSettings();

        showTitles = settings.getBoolean("show-titles");
        showSubtitles = settings.getBoolean("show-subtitles");
        showReferences = settings.getBoolean("show-references");
    }

    /**
     * Writes font faces, then every named, non-reserved style of the app stylesheet, then the
     * #content rule and the extra styles. Appearing last, the extra styles win cascade ties.
     */
    private void addStyles() {
        AppSettings settings = library.getAppSettings();

        appendFontFaces(settings.getFonts(), getFontFolder(), fontOptions);

        if (settings.getTextSize() > 0) {
            // Example: a text size of 18 adds "font-size: 18px" for body.contents. Because this
            // rule goes into the shared stylesheet before the loop, the loop below emits it.
            settings.getStyleSheet().addStyle("body.contents").setProperty("font-size", settings.getTextSize() + "px");
        }

        Colors colors = settings.getColors();
        String colorTheme = settings.getColorTheme();
        StyleAttributes style;
        CssFormat resultFormat;

        // Browser HTML gets readable multi-line CSS; other output types get one line per rule.
        if (outputType == OutputType.HTML) {
            resultFormat = CssFormat.MULTI_LINE;
        } else {
            resultFormat = CssFormat.SINGLE_LINE;
        }

        for (Iterator i = settings.getStyleSheet().iterator(); i.hasNext(); ) {
            style = (StyleAttributes) i.next();

            // Reserved names and empty names are skipped, so only named, non-reserved styles reach
            // the page.
            if (!NameUtils.isReserved(style.getName())) {
                if (StringUtils.isNotEmpty(style.getName())) {
                    appendLine(style.toCss(colors, colorTheme, resultFormat, getStyleOptions()));
                }
            }
        }

        appendLine("#content {");
        
        // Browser output caps the content width at 500px. Other outputs disable the tap highlight:
        // the rgba value comes first and the transparent keyword second, so engines that take the
        // keyword use it.
        if (getOutputType() == OutputType.HTML) {
            appendLine("    max-width: 500px;");
        } else {
            appendLine("    -webkit-tap-highlight-color: rgba(0,0,0,0);");
            appendLine("    -webkit-tap-highlight-color: transparent;");
        }
        
        appendLine("}");
        appendLine("");

        for (String line : getExtraStyles()) {
            appendLine(line);
        }
    }

    /**
     * The page title uses the screen title's first stored value, not the current-language value.
     */
    private void addHead(ContentsScreen screen) {
        startDocument();
        startHtml();
        startHead();
        appendLine("<title>Contents - " + screen.getTitle().getFirstValue() + "</title>");
        addStyleBlock();
        endHead();
        appendLine("");
    }

    private void addScript() {
        // The color theme is passed as the fallback when the colors define no
        // ContentsItemTouchColor entry.
        String touchColor = library.getAppSettings().getColorTheme();
        touchColor = library.getAppSettings().getColors().getColor("ContentsItemTouchColor", touchColor);

        // Walks up from the clicked node to the nearest element with a non-empty id, tints it,
        // then navigates to that id after 100 ms so the tint is visible.
        appendLine("function onClickItem(e) {");
        appendLine("    e.stopPropagation();");
        appendLine("    var target = e.target;");
        // Relies on some ancestor carrying an id, which holds for clicks inside an item block.
        appendLine("    while (target.id == '') { target = target.parentNode; }");
        appendLine("    target.style.background='" + touchColor + "';");
        appendLine("    setTimeout(function() {");
        appendLine("        window.location.href = target.id;");
        appendLine("    }, 100);");
        appendLine("    return false;");
        appendLine("}");
        appendLine("");
        // Navigates at once, with no highlight.
        appendLine("function onClickAudioItem(e) {");
        appendLine("    e.stopPropagation();");
        appendLine("    var target = e.target;");
        appendLine("    while (target.id == '') { target = target.parentNode; }");
        appendLine("    window.location.href = target.id;");
        appendLine("    return false;");
        appendLine("}");
        appendLine("");
        // The audio icon's block uses its own handler without the highlight delay; it stops
        // propagation, so the item's handler does not also run.
        appendLine("els = document.getElementsByTagName('div');");
        appendLine("");
        appendLine("for (var i = 0; i < els.length; i++) {");
        appendLine("    if (els[i].className.indexOf('contents-item-audio-image') >= 0) {");
        appendLine("        els[i].addEventListener('click', onClickAudioItem, false);");
        appendLine("    }");
        appendLine("}");
        appendLine("els = document.getElementsByTagName('div');");
        appendLine("");
        appendLine("for (var i = 0; i < els.length; i++) {");
        appendLine("    if (els[i].className.indexOf('contents-item-block') >= 0) {");
        appendLine("        els[i].addEventListener('click', onClickItem, false);");
        appendLine("    }");
        appendLine("}");
    }

    private void addStyleBlock() {
        appendLine("<style type=\"text/css\">");
        addStyles();
        appendLine("</style>");
    }

    /**
     * Browser HTML looks for icons in an images folder.
     */
    protected String getIconPath(String imageName) {
        String result;

        if (outputType == OutputType.HTML) {
            result = "images/" + imageName;
        } else {
            // Other output types use the name without a path.
            result = imageName;
        }

        return result;
    }

    /**
     * Returns the actual HTML content for the contents table.
     *
     * @param screen
     *     The contents screen.
     *
     * @return The HTML content.
     */
    public String getContentsHtml(ContentsScreen screen) {
        // Clearing first lets one renderer instance produce several pages.
        clear();
        addHead(screen);
        // Must run before any item is added, because the block renderer reads the flags it sets.
        loadSettings();
        startBody("contents");
        appendLine("<div id=\"content\">");

        // Resets so every page numbers its ids from "I-0".
        itemIndex = 0;
        for (ContentsItem child : screen.getItems()) {
            addItem(child);
        }

        appendLine(closeDiv());
        // The script comes after the content, so the div scan finds every item block already in
        // the document.
        appendLine("<script>");
        addScript();
        appendLine("</script>");
        endBody();
        endHtml();

        return getHtml();
    }

    public void setLocationChecker(LocationChecker locationChecker) {
        this.locationChecker = locationChecker;
    }

    /**
     * Answers whether a candidate image path exists; getImageLocation uses it to pick the first
     * existing candidate.
     */
    public interface LocationChecker {
        boolean exists(String fileName);
    }
}
