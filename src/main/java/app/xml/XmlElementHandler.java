package app.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that hands on each element's start with its attributes and its end with its
 * text, and knows the element that encloses the current one.
 */
public class XmlElementHandler extends DefaultHandler {
    private final List<String> openElements = new ArrayList<>();
    /**
     * Text since the last start or end tag; SAX may hand one run of text over in several
     * characters calls, so it is gathered here.
     */
    private final StringBuilder text = new StringBuilder();

    protected void onStartElement(String elementName, Attributes attributes) {
    }

    /**
     * The text is that of the element since its start tag or its last child's end, trimmed.
     */
    protected void onEndElement(String elementName, String elementText) {
    }

    /**
     * The name of the element around the current one, or "" at the root.
     */
    public String getParentElementName() {
        int count = openElements.size();
        return (count > 1) ? openElements.get(count - 2) : "";
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        openElements.add(qName);
        // Text before a child's start tag is dropped here, so a parent only gets the text after
        // its last child.
        text.setLength(0);
        onStartElement(qName, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String elementText = text.toString().trim();
        text.setLength(0);
        onEndElement(qName, elementText);
        // Removed only after onEndElement, so getParentElementName still sees this element as
        // current while the callback runs.
        openElements.remove(openElements.size() - 1);
    }

    @Override
    public void endDocument() {
    }
}
