import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * camp's build helper, run after ../tools/AndroidPrep.java as `java tools/AarClasses.java AAR_LIST CLASSES`:
 * camp is a support-library app, so the AARs' classes go to CLASSES as they are (AndroidPrep jetifies
 * what it extracts, which would rename the support library's own classes to AndroidX names).
 */
public class AarClasses {

  public static void main(String[] args) throws Exception {
    Path dest = Paths.get(args[1]);
    for (String aar : Files.readString(Paths.get(args[0])).trim().split(java.io.File.pathSeparator)) {
      if (aar.isBlank()) continue;
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(Paths.get(aar.trim())))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) jar(z.readAllBytes(), dest);
        }
      }
    }
  }

  static void jar(byte[] bytes, Path dest) throws Exception {
    try (ZipInputStream z = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || !n.endsWith(".class") || n.equals("module-info.class") || n.startsWith("META-INF/")) continue;
        Path t = dest.resolve(n).normalize();
        if (!t.startsWith(dest)) throw new IllegalStateException("bad entry " + n);
        byte[] b = z.readAllBytes();
        if (Files.exists(t) && Files.size(t) == b.length) continue;
        Files.createDirectories(t.getParent());
        Files.write(t, b);
      }
    }
  }
}
