/*
 * Turns a URL-encoded string back into a Java object: it decodes the string, maps each character
 * to one byte, and reads a serialized object from those bytes. Any failure gives null.
 */
package com.talvoria.reader.utils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.URLDecoder;

public class LibUtility {

    public static Object deSerializationToObject(String input) {
        Object readObject = null;
        try {
            input = URLDecoder.decode(input, "UTF-8");
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    input.getBytes("ISO-8859-1"));
            ObjectInputStream ois = new ObjectInputStream(bis);
            readObject = ois.readObject();
            ois.close();
            bis.close();

        } catch (Exception e) {
            readObject = null;
        }
        return readObject;
    }
}
