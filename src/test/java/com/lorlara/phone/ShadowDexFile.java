/*
 * A Robolectric shadow of DexFile whose constructor and close do nothing and whose loadDex just
 * builds another DexFile for the same path. Instead of reading a dex, entries() finds the
 * class-output directory that holds the running Application's compiled class. It then lists every
 * .class file under that directory as a dotted class name.
 */
package com.lorlara.phone;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dalvik.system.DexFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's dex file: lists the classes the app was built with (there is no dex under Robolectric),
 * as a library that scans its own APK (ARouter's route tables) expects.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        String appClass = RuntimeEnvironment.getApplication().getClass().getName().replace('.', '/') + ".class";
        Path classes;
        try {
            Path file = Paths.get(ShadowDexFile.class.getClassLoader().getResource(appClass).toURI());
            // Removes as many trailing path names as the class name has parts: for com/x/App.class
            // (3 parts) at /build/classes/com/x/App.class (5 names), subpath(0, 2) gives
            // build/classes, re-rooted as /build/classes.
            classes = file.getRoot().resolve(file.subpath(0, file.getNameCount() - appClass.split("/").length));
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(classes)) {
            // Each name is relativized, has its ".class" suffix (6 characters) cut and separators
            // turned to dots, so nested classes stay as e.g. com.x.App$1.
            List<String> names = files.map(p -> classes.relativize(p).toString())
                    .filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.'))
                    .collect(Collectors.toList());
            return Collections.enumeration(names);
        }
    }

    @Implementation
    protected void close() {
    }
}
