/*
 * Reads and writes the app's user list as XML. load parses the whole file into a new UserList
 * through UserXmlHandlerFactory. add loads that list, appends one user and writes every user back,
 * so each add rewrites the file in full.
 */
package app.fragments;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import access.AccessUser;
import access.UserDetail;
import access.UserList;
import access.UserXmlHandlerFactory;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The users file: users.xml in the app's files folder, one user element per user with its date
 * added and a detail element per detail.
 */
final class UserStore {
    private UserStore() {
    }

    private static File getFile(Context context) {
        return new File(context.getFilesDir(), "users.xml");
    }

    /**
     * The stored users; none when the file does not exist yet, those read so far when it is
     * broken.
     */
    static UserList load(Context context) {
        UserList users = new UserList();
        File file = getFile(context);
        if (file.exists()) {
            UserXmlHandlerFactory factory = new UserXmlHandlerFactory();
            // The list must be attached before load, since the parser fills that same list.
            factory.setUserList(users);
            try (InputStream in = new FileInputStream(file)) {
                factory.load(in);
            } catch (IOException | SAXException e) {
                // Read and parse errors are logged with the file path and are not passed on to the
                // caller.
                Log.e("AB-Users", "Cannot read " + file, e);
            }
        }
        return users;
    }

    static void add(Context context, AccessUser user) {
        UserList users = load(context);
        users.add(user);
        // Opening the stream empties the old file, which is why the list is loaded first.
        try (OutputStream out = new FileOutputStream(getFile(context))) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "utf-8");
            xml.startDocument("utf-8", null);
            xml.startTag(null, "users");
            for (AccessUser item : users) {
                xml.startTag(null, "user");
                // A user without a date added gets no date attribute.
                if (item.hasDateAdded()) {
                    xml.attribute(null, "date", item.formatDateAdded());
                }
                for (UserDetail detail : item.getDetails()) {
                    xml.startTag(null, "detail");
                    xml.attribute(null, "code", detail.getCode());
                    xml.attribute(null, "value", detail.getValue());
                    xml.endTag(null, "detail");
                }
                xml.endTag(null, "user");
            }
            xml.endTag(null, "users");
            // endDocument closes any open tags and flushes the serializer, which must happen
            // before the stream closes.
            xml.endDocument();
        } catch (IOException e) {
            // Write failures reach the caller as an unchecked exception.
            throw new IllegalStateException("Cannot write " + getFile(context), e);
        }
    }
}
