/*
 * Fills a ContentsModel from SAX-style start and end element callbacks; setModel must be called
 * before parsing. Start events create items and screens and read their attributes, and end events
 * store element text into whatever object is current. The shared state is the list new items go
 * into, the current item and screen, one saved parent item, and the language of the last title,
 * subtitle or audio element. Screens pick up items by id through findItem, so an item must appear
 * before any screen that lists it.
 */
package app.contents;

import app.layout.LayoutMode;
import app.settings.LayoutOptions;
import app.util.StringUtils;
import app.xml.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Contents XML handler.
 */
public class ContentsXmlHandler extends XmlElementHandler {
    private ContentsModel model;
    /**
     * Null until a contents-items element directly under contents is seen; contents-item elements
     * met while it is null are ignored.
     */
    private ContentsTree currentTree;
    private ContentsItem currentItem;
    private ContentsScreen currentScreen;
    /**
     * Set at the start of each title, subtitle and audio element; null when the lang attribute is
     * missing.
     */
    private String languageID;
    /**
     * Holds only one level, so a list nested two deep restores the wrong item at its end.
     */
    private ContentsItem parentItem;

    @Override
    protected void onEndElement(String elementName, String elementText) {
        if (elementName.equals("contents-item")) {
            // Once cleared, later title and feature elements go to the current screen or the model
            // instead.
            currentItem = null;
        } else if (elementName.equals("contents-items")) {
            // After a nested list ends, currentItem becomes the parent again so later elements
            // such as title apply to it, and later items go to the top-level list again; after
            // the top-level list currentTree is cleared, so items outside any list are ignored.
            currentItem = parentItem;
            parentItem = null;
            // Example: after a nested list closes under item A, currentItem is A again and new
            // items go to the top-level tree. After the top-level list closes, no item is current
            // and the tree is cleared.
            currentTree = (currentItem != null) ? model.getTree() : null;
        } else if (elementName.equals("contents-screen")) {
            currentScreen = null;
        } else if (elementName.equals("title")) {
            // Title text goes to the current item first, then the current screen, then the model's
            // own title strings.
            if (currentItem != null) {
                currentItem.getTitle().putValue(languageID, elementText);
            } else if (currentScreen != null) {
                currentScreen.getTitle().putValue(languageID, elementText);
            } else {
                model.getTitleStrings().putValue(languageID, elementText);
            }
        } else if (elementName.equals("subtitle")) {
            if (currentItem != null) {
                currentItem.getSubtitle().putValue(languageID, elementText);
            }
        } else if (elementName.equals("audio")) {
            if (currentItem != null) {
                currentItem.getAudio().putValue(languageID, elementText);
            }
        } else if (elementName.equals("image-filename")) {
            if (currentItem != null) {
                currentItem.setImageFilename(elementText);
            }
        }
    }

    @Override
    protected void onStartElement(String elementName, Attributes attributes) {
        // An item needs an open list and an id; without an id the element is skipped and
        // currentItem keeps its previous value.
        if (elementName.equals("contents-item") && (currentTree != null)) {
            String id = attributes.getValue("id");
            if (id != null) {
                currentItem = currentTree.addItem(id);

                String headingText = attributes.getValue("heading");
                // The type attribute is applied after heading, so heading="true" with type="grid"
                // ends as a grid; unknown type values leave the type as it was.
                if ((headingText != null) && StringUtils.toBoolean(headingText, false)) {
                    currentItem.setType(ItemType.HEADING);
                }

                String value = attributes.getValue("type");
                if (value != null) {
                    ItemType type = ItemType.fromValue(value);

                    if (type != null) {
                        currentItem.setType(type);
                    }
                }
            }

        } else if (elementName.equals("contents-items")) {

            // Under contents the list feeds the top-level tree; under an open item it feeds that
            // item's children. Anywhere else the current list stays unchanged.
            if (getParentElementName().equals("contents")) {
                parentItem = null;
                currentTree = model.getTree();
            } else if (currentItem != null) {
                parentItem = currentItem;
                currentTree = parentItem.getChildren();
            }

        } else if (elementName.equals("contents-screen")) {
            String id = attributes.getValue("id");
            if (id != null) {
                currentScreen = model.getItems().addScreen(id);
            }
        } else if (elementName.equals("title")) {
            languageID = attributes.getValue("lang");

        } else if (elementName.equals("subtitle")) {
            languageID = attributes.getValue("lang");
        } else if (elementName.equals("audio")) {
            languageID = attributes.getValue("lang");
        } else if (elementName.equals("item") && (currentScreen != null)) {
            String idReference = attributes.getValue("id");

            if (idReference != null) {
                // Ids are resolved the moment the element starts; an id not yet in the tree is
                // dropped silently.
                ContentsItem item = model.findItem(idReference);

                if (item != null) {
                    currentScreen.getItems().add(item);
                }
            }

        } else if (elementName.equals("link")) {

            if (currentItem != null) {
                String typeValue = attributes.getValue("type");
                String targetValue = attributes.getValue("target");
                String locationValue = attributes.getValue("location");

                // Each link attribute is optional and sets only its own property.
                if (typeValue != null) {
                    currentItem.setLinkType(ReferenceType.fromValue(typeValue));
                }

                if (targetValue != null) {
                    currentItem.setLinkTarget(targetValue);
                }

                if (locationValue != null) {
                    currentItem.setLinkLocation(LinkLocation.fromValue(locationValue));
                }
            }

        } else if (elementName.equals("layout")) {

            if (currentItem != null) {
                LayoutMode mode = LayoutMode.fromValue(attributes.getValue("mode"));

                // An unknown or missing mode leaves the item's layout unchanged.
                if (mode != null) {
                    currentItem.setLayout(new LayoutOptions(mode));
                }
            }

        } else if (elementName.equals("layout-collection")) {

            if (currentItem != null) {
                String collection = attributes.getValue("id");

                // Collection ids are added to the item's existing layout; empty ids are ignored.
                if (StringUtils.isNotEmpty(collection)) {
                    currentItem.getLayout().getCollectionIds().add(collection);
                }
            }

        } else if (elementName.equals("feature")) {

            String name = attributes.getValue("name");
            String value = attributes.getValue("value");

            // A feature goes to the current item, else the current screen, else the model
            // settings. Both name and value are required.
            if ((name != null) && (value != null)) {
                if (currentItem != null) {
                    currentItem.getFeatures().addParam(name, value);
                } else if (currentScreen != null) {
                    currentScreen.getFeatures().addParam(name, value);
                } else {
                    model.getSettings().addParam(name, value);
                }
            }
        }
    }

    public void setModel(ContentsModel model) {
        this.model = model;
    }
}
