package xml;

import app.xml.XmlElementHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Reads an XML stream with the handler that a subclass makes for it.
 */
public abstract class XmlLoader {
    protected abstract XmlElementHandler createHandler();

    public void load(InputStream stream) throws IOException, SAXException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(stream, createHandler());
        } catch (ParserConfigurationException e) {
            // Keeps the thrown types to IOException and SAXException; a parser that cannot be
            // configured is reported as a SAX failure.
            throw new SAXException(e);
        }
    }
}
