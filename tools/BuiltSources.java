import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build helper run by Maven in generate-sources as `java tools/BuiltSources.java FROM TO LEFT_OUT...`:
 * copies the Java and Kotlin sources of FROM to TO, but those of the left-out packages (the pom's
 * build.leftOut list) and the ARouter route tables that name them. TO is emptied first.
 */
public class BuiltSources {

  public static void main(String[] args) throws IOException {
    Path from = Paths.get(args[0]);
    Path to = Paths.get(args[1]);
    List<String> leftOut = new ArrayList<>();
    for (int i = 2; i < args.length; i++) {
      for (String p : args[i].split("[,\\s]+")) if (!p.isEmpty()) leftOut.add(p);
    }
    if (Files.exists(to)) {
      try (Stream<Path> s = Files.walk(to)) {
        for (Path p : s.sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    if (!Files.isDirectory(from)) return;
    int copied = 0, skipped = 0;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = from.relativize(f).toString().replace(java.io.File.separatorChar, '/');
        if (leftOut(rel, f, leftOut)) {
          skipped++;
          continue;
        }
        Path t = to.resolve(rel);
        Files.createDirectories(t.getParent());
        Files.copy(f, t, StandardCopyOption.COPY_ATTRIBUTES);
        copied++;
      }
    }
    System.out.printf("[BuiltSources] %s: %d files built, %d left out%n", from, copied, skipped);
  }

  static boolean leftOut(String rel, Path file, List<String> packages) throws IOException {
    for (String pkg : packages) {
      String dir = pkg.replace('.', '/') + "/";
      if (rel.startsWith(dir)) return true;
      if (rel.startsWith("com/alibaba/android/arouter/routes/")) {
        String module = pkg.substring(pkg.lastIndexOf('.') + 1);
        if (rel.endsWith("$$" + module + ".java")) return true;
        if (new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains("import " + pkg + ".")) return true;
      }
    }
    return false;
  }
}
