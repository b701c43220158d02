/*
 * Deep copy helper: copy writes the object graph into an in-memory buffer with Java serialization
 * and reads it back, producing a new graph that shares no serialized objects with the original.
 */
package com.lorlara.module_teacher_feedback.template;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FeedbackPageBuilder {

    /**
     * 对象拷贝（通过序列化进行深拷贝）
     */
    public static <T> T copy(T obj) throws RuntimeException {
        // Declared outside the try so the finally block can close whichever stream was opened.
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(byteOut);
            // obj and everything it references must be Serializable, or writeObject throws and the
            // error is rethrown wrapped in a RuntimeException.
            oos.writeObject(obj);
            // Flushing pushes buffered bytes into byteOut before toByteArray reads them.
            oos.flush();
            ois = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            // Unchecked cast: the result has obj's runtime class, and a null input reads back as
            // null.
            return (T) ois.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // A close failure is also wrapped in a RuntimeException, and it replaces any exception
            // already leaving the try block.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
