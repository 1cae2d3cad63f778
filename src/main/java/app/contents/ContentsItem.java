/*
 * Models one contents entry. Its title, subtitle and audio are kept per language, its children
 * form a nested tree, and its link is set as a type plus a target string. The has methods turn
 * empty data into false, so callers can test before reading, and getReference parses the target
 * into a Reference when the target names a chapter.
 */
package app.contents;

import app.books.Reference;
import app.config.ParamList;
import app.config.Translations;
import app.settings.LayoutOptions;
import app.util.StringUtils;

/**
 * An entry of the contents: its texts, image, audio, link, layout, features and child items.
 */
public class ContentsItem {
    private final String id;
    private final Translations title = new Translations();
    private final Translations subtitle = new Translations();
    private final Translations audio = new Translations();
    /**
     * Created empty along with the item; children are added to this tree in place.
     */
    private final ContentsTree children = new ContentsTree();
    private final ParamList features = new ParamList();
    private String imageFilename;
    /**
     * Starts as DEFAULT; isHeading is true only after the type is set to HEADING.
     */
    private ItemType type = ItemType.DEFAULT;
    private ReferenceType linkType;
    /**
     * Raw link text, parsed only by getReference; null until set.
     */
    private String linkTarget;
    private LinkLocation linkLocation;
    /**
     * Null until set, so callers must handle an item that has no layout of its own.
     */
    private LayoutOptions layout;

    public ContentsItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Translations getTitle() {
        return title;
    }

    public Translations getSubtitle() {
        return subtitle;
    }

    public Translations getAudio() {
        return audio;
    }

    public ContentsTree getChildren() {
        return children;
    }

    public ParamList getFeatures() {
        return features;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setLinkType(ReferenceType linkType) {
        this.linkType = linkType;
    }

    public void setLinkTarget(String linkTarget) {
        this.linkTarget = linkTarget;
    }

    public void setLinkLocation(LinkLocation linkLocation) {
        this.linkLocation = linkLocation;
    }

    public LayoutOptions getLayout() {
        return layout;
    }

    public void setLayout(LayoutOptions layout) {
        this.layout = layout;
    }

    public boolean hasImage() {
        return StringUtils.isNotEmpty(imageFilename);
    }

    public boolean hasTitle() {
        return title.hasAnyValue();
    }

    public boolean hasSubtitle() {
        return subtitle.hasAnyValue();
    }

    public boolean hasAudio() {
        return audio.hasAnyValue();
    }

    public boolean hasFeatures() {
        return !features.isEmpty();
    }

    public boolean isHeading() {
        return type == ItemType.HEADING;
    }

    /**
     * True when the item links to a chapter.
     */
    public boolean hasReference() {
        // Needs both the REFERENCE link type and a target with text; a target set with any other
        // type is not a reference.
        return (linkType == ReferenceType.REFERENCE) && StringUtils.hasText(linkTarget);
    }

    /**
     * The chapter the link target names, as "book.chapter", or as "chapter" of the current book;
     * null without one.
     */
    public Reference getReference() {
        if (!hasReference()) {
            return null;
        }
        // Splits at the first dot only: "MAT.5" gives book MAT and chapter 5, "A.B.C" gives book A
        // and chapter "B.C", and "5" gives an empty book id, which hasBookId reports as having
        // none.
        int dot = linkTarget.indexOf('.');
        return (dot < 0) ? new Reference("", linkTarget) : new Reference(linkTarget.substring(0, dot), linkTarget.substring(dot + 1));
    }
}
