package com.weldaza.fma.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * utility class for working with serialized Java Objects in string format.  These public methods
 * allow you to convert an instance of a Java Object to String.  You can later convert that string
 * to get back the original object.
 */
public class StringSerializer {

    /**
     * Convert an object into a string.  The object will be serialized in Java and converted into
     * a String value.
     * @param obj the object to serialize
     * @return the String that is the serialized form of the object.
     */
    public static String serialize(Serializable obj) throws IOException {
        // null becomes "", which deserialize turns back into null.
        String stringValue = null;
        if (obj == null) {
            stringValue = "";
        }
        else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();
            stringValue = encodeBytes(baos.toByteArray());
        }
        return stringValue;
    }

    /**
     * Reconstruct an object from its serialized form.
     * @param from serialized form of an object
     * @return an instance of the object contained in the parameter string
     */
    public static Object deserialize(String from) throws IOException, ClassNotFoundException {
        Object obj = null;
        if (from == null || from.length() == 0) {
            // An empty string is a valid value.  Just return null.
            obj = null;
        }
        else {
            ByteArrayInputStream bais = new ByteArrayInputStream(decodeBytes(from));
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        }
        return obj;
    }

    public static byte[] decodeBytes(String encodedBytes) {
        // Expects an even-length string using only the characters 'a' to 'p'. An odd length makes
        // charAt(i + 1) throw. Example: "dm" decodes to 0x3C.
        byte bytes[] = new byte[encodedBytes.length() / 2];
        for (int i = 0; i < encodedBytes.length(); i += 2) {
            // each character holds four bits, offset by 'a'
            bytes[i / 2] = (byte)(((encodedBytes.charAt(i) - (byte)'a')) << 4);
            // Byte arithmetic wraps, so "pf" gives (byte) 0xF0 + 5, which is 0xF5.
            bytes[i / 2] += (encodedBytes.charAt(i + 1) - (byte)'a');
        }
        return bytes;
    }

    public static String encodeBytes(byte bytes[]) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension: 0xF5 is -11, -11 >> 4 is -1, and masking gives 15,
            // which encodes as 'p'.
            buff.append((char)(((bytes[i] >> 4) & 0x0f) + 'a'));
            buff.append((char)(((bytes[i])      & 0x0f) + 'a'));
        }
        return buff.toString();
    }
}
