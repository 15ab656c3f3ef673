/*
 * Turns XML text into a JSON object with a pull parser. It keeps a stack of open elements whose
 * bottom is an unnamed root object, and it returns that root, which holds the top element under
 * its tag name. Any parser, IO, JSON or runtime failure is rethrown as the app's JSONException
 * with the cause's message.
 */
package app.serialization.json;

import android.util.Xml;

import com.prinorix.helpers.json.JSONException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads an XML document (a VAST response) into JSON: each element becomes an object under its
 * name (a list when the name repeats), its attributes "_name", its text "__text", its CDATA
 * "__cdata".
 */
public final class XmlToJsonConverter {

    private XmlToJsonConverter() {
    }

    public static JSONObject toJson(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // The top of this stack is the element that new children, text and CDATA go into.
            Deque<JSONObject> open = new ArrayDeque<>();
            open.push(new JSONObject());
            for (int token = parser.nextToken(); token != XmlPullParser.END_DOCUMENT; token = parser.nextToken()) {
                if (token == XmlPullParser.START_TAG) {
                    JSONObject element = new JSONObject();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.put("_" + parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // accumulate stores a first child under its name as an object and turns
                    // repeats into an array, so two <Ad> tags give "Ad": [{...}, {...}].
                    open.peek().accumulate(parser.getName(), element);
                    open.push(element);
                } else if (token == XmlPullParser.END_TAG) {
                    JSONObject closed = open.pop();
                    // Text can arrive in several pieces, so it is trimmed only once its element
                    // closes. Text that is only whitespace, such as indentation, is removed
                    // altogether.
                    String text = closed.optString("__text").trim();
                    if (text.isEmpty()) {
                        closed.remove("__text");
                    } else {
                        closed.put("__text", text);
                    }
                } else if (token == XmlPullParser.CDSECT) {
                    // A second CDATA section in the same element replaces the first rather than
                    // being appended.
                    open.peek().put("__cdata", parser.getText().trim());
                } else if ((token == XmlPullParser.TEXT || token == XmlPullParser.ENTITY_REF) && parser.getText() != null) {
                    // Text and entity references are appended in order to the element's running
                    // "__text", which rebuilds text that the parser split into pieces.
                    open.peek().put("__text", open.peek().optString("__text") + parser.getText());
                }
            }
            // Each start tag's push is matched by an end tag's pop, so by the end of the document
            // only the root remains.
            return open.peek();
        } catch (XmlPullParserException | IOException | org.json.JSONException | RuntimeException e) {
            throw new JSONException(String.valueOf(e.getMessage()), e);
        }
    }
}
