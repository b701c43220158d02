/*
 * Turns AAR dependencies and app resources into plain class directories, generated R sources and a
 * resource package that javac and Robolectric can use. main parses key=value options and compares
 * a fingerprint of all inputs with the stored one; only on a mismatch, or when an output is gone,
 * does it drive the helpers below in a fixed order. main fills the static REPLACED set and JETIFY
 * flag before any AAR is unpacked, because extractJars consults both for every entry.
 * fixResForAapt1 must rewrite a library's res before aapt reads it, and R2 copies need the R.java
 * aapt has just written.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper run by Maven in generate-sources as `java tools/AndroidPrep.java key=value ...`
 * (JDK 11+ single-file source launcher; no extra dependency).
 *
 * 1. unpacks every AAR listed by maven-dependency-plugin:build-classpath (includeTypes=aar)
 *    into work/NAME/, extracts classes.jar + libs/*.jar into target/classes (main AARs)
 *    or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
 * 2. rewrites the AARs' res/ XML into what aapt 1 (Debian aapt 10.0.0) accepts;
 * 3. runs aapt package: app res first, then AAR res as overlays (--auto-add-overlay),
 *    R.java for the manifest package + --extra-packages (app module packages + every AAR package
 *    with resources), a resources .ap_ (binary resources for Robolectric);
 * 4. writes R2.java (copy of R named R2) for the manifest package and each app module package;
 * 5. writes com/android/tools/test_config.properties for Robolectric's binary resource mode, in
 *    flavorDirs/flavor-main; and for each flavor (name=applicationId=launcher) the main manifest under
 *    that package with that launcher, its resource package and configuration in flavorDirs/flavor-NAME.
 * Class files taken from the AARs and jars are jetified on the way (support-library names -> AndroidX),
 * unless jetify=false.
 */
public class AndroidPrep {

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new LinkedHashMap<>();
    for (String s : args) {
      // Splits at the first '=', so a value may itself hold '=' (flavors=demo=com.x.demo=.Main
      // keeps both later signs); only the value is trimmed, and a repeated key keeps its last
      // value.
      int i = s.indexOf('=');
      if (i < 0) throw new IllegalArgumentException("expected key=value: " + s);
      o.put(s.substring(0, i), s.substring(i + 1).trim());
    }
    Path work = Paths.get(req(o, "work"));
    Path classes = Paths.get(req(o, "classes"));
    Path testClasses = Paths.get(req(o, "testClasses"));
    Path gen = Paths.get(req(o, "gen"));
    Path apk = Paths.get(req(o, "apk"));
    Path manifest = Paths.get(req(o, "manifest"));
    Path appRes = Paths.get(req(o, "res"));
    Path appAssets = Paths.get(req(o, "assets"));
    String aapt = o.getOrDefault("aapt", "aapt");
    String framework = req(o, "framework");
    List<String> modulePackages = split(o.getOrDefault("modulePackages", ""));
    // Any value other than the exact string false, including no key at all, leaves jetifying on.
    JETIFY = !"false".equals(o.get("jetify"));
    // classes that stubs/ replaces (a fork's version of a served library's class) are not taken from the AARs
    if (o.containsKey("stubs") && Files.isDirectory(Paths.get(o.get("stubs")))) {
      Path stubs = Paths.get(o.get("stubs"));
      try (Stream<Path> s = Files.walk(stubs)) {
        s.filter(f -> f.toString().endsWith(".java")).forEach(f -> REPLACED.add(
            stubs.relativize(f).toString().replace(java.io.File.separatorChar, '/').replaceAll("\\.java$", "")));
      }
    }

    if (!Files.isRegularFile(Paths.get(framework))) {
      throw new IllegalStateException(framework + " missing: apt-get install -y aapt android-framework-res");
    }
    List<Path> mainAars = readList(Paths.get(req(o, "mainAars")));
    List<Path> testAars = readList(Paths.get(req(o, "testAars")));
    // An AAR on both lists counts as main only, so its classes are extracted once, into the main
    // output.
    testAars.removeAll(mainAars);

    // ---- up-to-date check -------------------------------------------------------------
    String fingerprint = fingerprint(o, mainAars, testAars, manifest, appRes, appAssets);
    // Work is skipped only when the stored fingerprint matches and every output still exists; the
    // marker inside the class directory makes a cleaned class directory force a full run.
    Path stamp = work.resolve("prep.stamp");
    Path classesMarker = classes.resolve("META-INF/aar-classes.stamp");
    if (Files.exists(stamp) && Files.exists(apk) && Files.exists(classesMarker) && Files.isDirectory(gen)
        && Files.readString(stamp).equals(fingerprint)) {
      System.out.println("[AndroidPrep] up to date");
      // On this path only the main flavor's test config is refreshed; flavor directories keep what
      // the last full run wrote.
      writeTestConfig(flavorDir(o, "main"), manifest, apk, appAssets, readManifestPackage(manifest));
      return;
    }
    long t0 = System.currentTimeMillis();

    // ---- 1. unpack AARs, extract classes ----------------------------------------------
    deleteTree(work.resolve("libs"));
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);
    List<Path> libDirs = new ArrayList<>();
    for (Path aar : mainAars) {
      // Only main AARs join libDirs, so test-only AARs contribute classes but no resources or
      // assets to aapt.
      Path dir = unpack(aar, work.resolve("libs"));
      extractJars(dir, classes);
      libDirs.add(dir);
    }
    for (Path aar : testAars) {
      Path dir = unpack(aar, work.resolve("libs"));
      extractJars(dir, testClasses);
    }

    // ---- 2./3. aapt --------------------------------------------------------------------
    String appPackage = readManifestPackage(manifest);
    Set<String> extra = new LinkedHashSet<>(modulePackages);
    // -m writes R.java under package folders in gen, -I links against the framework jar, and the
    // text symbol table goes to the work dir.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", work.toString()));
    // The app's res is added before any library's; aapt gives precedence to the first -S
    // directory, so an app resource wins over a library resource of the same name.
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
    for (Path dir : libDirs) {
      Path res = dir.resolve("res");
      // A res dir holding only empty folders adds nothing; a library that has resources also gets
      // its own R class through its manifest package.
      if (Files.isDirectory(res) && hasFiles(res)) {
        fixResForAapt1(res);
        cmd.addAll(List.of("-S", res.toString()));
        extra.add(readManifestPackage(dir.resolve("AndroidManifest.xml")));
      }
    }
    if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
    for (Path dir : libDirs) {
      if (Files.isDirectory(dir.resolve("assets"))) cmd.addAll(List.of("-A", dir.resolve("assets").toString()));
    }
    // The app package is dropped because aapt already writes its R for the -M manifest; the rest
    // are joined with ':' as --extra-packages expects.
    extra.remove(appPackage);
    if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
    // gen is emptied before aapt, so R files of packages no longer listed do not survive.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    // The full command is saved before running, so the failure message can point to it.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p;
    try {
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run " + aapt + ": apt-get install -y aapt android-framework-res", e);
    }
    // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on a
    // full pipe while this waits for it to exit.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(out);
      throw new IllegalStateException("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
    }

    // aapt's R.java is ~80% javadoc (styleable docs); dropping it makes javac several times faster
    List<Path> rFiles;
    try (Stream<Path> s = Files.walk(gen)) {
      rFiles = s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList());
    }
    for (Path r : rFiles) {
      String src = Files.readString(r);
      src = COMMENT.matcher(src).replaceAll("");
      src = BLANK_LINES.matcher(src).replaceAll("\n");
      Files.writeString(r, src);
    }

    // ---- 4. R2 ----------------------------------------------------------------------------
    Set<String> r2Packages = new LinkedHashSet<>();
    r2Packages.add(appPackage);
    r2Packages.addAll(modulePackages);
    // Each R2 is the R source with only the top-level class renamed (nested classes are declared
    // as public static final class), e.g. gen/com/x/app/R.java gives R2.java beside it; module
    // packages are in --extra-packages, so a missing R means aapt did not do its job.
    for (String pkg : r2Packages) {
      Path r = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      if (!Files.exists(r)) throw new IllegalStateException("aapt did not write " + r);
      String src = Files.readString(r).replace("public final class R {", "public final class R2 {");
      Files.writeString(r.resolveSibling("R2.java"), src);
    }

    // ---- 5. Robolectric test config, and one more resource package per flavor -------------------
    writeTestConfig(flavorDir(o, "main"), manifest, apk, appAssets, appPackage);
    // Flavor entries are separated by ':', ',' or whitespace, each one
    // name=applicationId=launcher.
    for (String flavor : split(o.getOrDefault("flavors", ""))) {
      // name=applicationId=launcher activity: the main manifest under another package, with its own launcher
      String[] f = flavor.split("=");
      Path dir = flavorDir(o, f[0]);
      Files.createDirectories(dir);
      // Renames the package and any authority that starts with the app package plus a dot, drops
      // each intent-filter that opens with the MAIN action, and turns the launcher into an
      // exported activity with a MAIN/LAUNCHER filter; that last replace only hits if the main
      // manifest writes the activity self-closing, exactly as <activity android:name="X" />.
      String m = Files.readString(manifest)
          .replace("package=\"" + appPackage + "\"", "package=\"" + f[1] + "\"")
          .replace("android:authorities=\"" + appPackage + ".", "android:authorities=\"" + f[1] + ".")
          .replaceAll("(?s)\\s*<intent-filter>\\s*<action android:name=\"android.intent.action.MAIN\" />.*?</intent-filter>", "")
          .replace("<activity android:name=\"" + f[2] + "\" />", "<activity android:name=\"" + f[2] + "\" android:exported=\"true\">\n"
              + "            <intent-filter>\n                <action android:name=\"android.intent.action.MAIN\" />\n"
              + "                <category android:name=\"android.intent.category.LAUNCHER\" />\n            </intent-filter>\n        </activity>");
      Path flavorManifest = dir.resolve("AndroidManifest.xml");
      Files.writeString(flavorManifest, m);
      Path flavorApk = apk.resolveSibling("resources-" + f[0] + ".ap_");
      List<String> fc = new ArrayList<>(cmd);
      // The flavor run reuses the main command without -J, the symbols dir and --extra-packages
      // (each removed with its value) and without -m, so it writes only a .ap_ for the flavor
      // manifest and leaves gen alone.
      for (String opt : List.of("-J", "--output-text-symbols", "--extra-packages")) {
        int i = fc.indexOf(opt);
        if (i >= 0) fc.subList(i, i + 2).clear();
      }
      fc.set(fc.indexOf("-M") + 1, flavorManifest.toString());
      fc.set(fc.indexOf("-F") + 1, flavorApk.toString());
      fc.remove("-m");
      Process fp = new ProcessBuilder(fc).redirectErrorStream(true).start();
      String fout = new String(fp.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      if (fp.waitFor() != 0) {
        System.err.println(fout);
        throw new IllegalStateException("aapt failed for flavor " + f[0]);
      }
      writeTestConfig(dir, flavorManifest, flavorApk, appAssets, f[1]);
    }

    // The markers are written last, so a run that fails part way leaves them as they were.
    Files.createDirectories(classesMarker.getParent());
    Files.writeString(classesMarker, fingerprint);
    Files.writeString(stamp, fingerprint);
    // The R package count is the app package plus the extra packages.
    System.out.printf("[AndroidPrep] %d main AARs, %d test AARs, %d R packages, %d ms%n",
        mainAars.size(), testAars.size(), extra.size() + 1, System.currentTimeMillis() - t0);
  }

  // ------------------------------------------------------------------------------------------

  static String req(Map<String, String> o, String k) {
    // A missing key aborts the build; an empty value is returned as it is.
    String v = o.get(k);
    if (v == null) throw new IllegalArgumentException("missing " + k + "=...");
    return v;
  }

  static List<String> split(String s) {
    List<String> r = new ArrayList<>();
    // Splits on runs of ':', ',' and whitespace and drops empty pieces: "a, b:c" gives [a, b, c],
    // and "" gives an empty list.
    for (String x : s.split("[:,\\s]+")) if (!x.isEmpty()) r.add(x);
    return r;
  }

  /** build-classpath output: paths separated by the platform path separator. */
  static List<Path> readList(Path f) throws IOException {
    List<Path> r = new ArrayList<>();
    // A missing list file means no AARs rather than an error.
    if (!Files.exists(f)) return r;
    for (String s : Files.readString(f).trim().split(java.io.File.pathSeparator)) {
      if (!s.isBlank()) r.add(Paths.get(s.trim()));
    }
    return r;
  }

  static String fingerprint(Map<String, String> o, List<Path> mainAars, List<Path> testAars,
      Path manifest, Path res, Path assets) throws IOException {
    // The key covers every option, each AAR's path and size (not its modification time), and the
    // path and modification time of every file under manifest, res and assets; sorting the walk
    // keeps the text stable between runs.
    StringBuilder sb = new StringBuilder(o.toString()).append('\n');
    for (Path p : mainAars) sb.append("M ").append(p).append(' ').append(Files.size(p)).append('\n');
    for (Path p : testAars) sb.append("T ").append(p).append(' ').append(Files.size(p)).append('\n');
    for (Path root : List.of(manifest, res, assets)) {
      if (!Files.exists(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path p : s.sorted().collect(Collectors.toList())) {
          sb.append(p).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        }
      }
    }
    return sb.toString();
  }

  /** Unzips an AAR into dir/NAME (NAME = file name without .aar, i.e. artifactId-version). */
  static Path unpack(Path aar, Path root) throws IOException {
    // e.g. foo-1.2.aar unpacks into root/foo-1.2.
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path dir = root.resolve(name);
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path t = dir.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves the target dir, such as ../x, aborts the unpack
        // instead of writing outside it.
        if (!t.startsWith(dir)) throw new IOException("bad entry " + e.getName() + " in " + aar);
        if (e.isDirectory()) {
          Files.createDirectories(t);
        } else {
          Files.createDirectories(t.getParent());
          Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    return dir;
  }

  /** Extracts classes.jar and libs/*.jar of an unpacked AAR into a class directory. */
  static void extractJars(Path aarDir, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    // classes.jar comes first and the libs jars follow in name order; since all of them write into
    // the same dest, a later jar's entry replaces an earlier one of the same name.
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) {
      try (Stream<Path> s = Files.list(libs)) {
        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    }
    for (Path jar : jars) {
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          // Class names are cut at the first '$', so Foo$Bar.class is skipped whenever Foo is in
          // REPLACED.
          if (n.endsWith(".class") && REPLACED.contains(n.replaceAll("(\\$.*)?\\.class$", ""))) continue;
          // Per-jar metadata (manifest, signature files, module-info, versioned entries) is left
          // out; once every jar is merged into one directory, such entries would no longer
          // describe a single jar.
          if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
              || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) {
            continue;
          }
          Path t = dest.resolve(n).normalize();
          if (!t.startsWith(dest)) throw new IOException("bad entry " + n + " in " + jar);
          Files.createDirectories(t.getParent());
          if (n.endsWith(".class")) {
            // z yields only the current entry's bytes, so readAllBytes takes just this class.
            Files.write(t, JETIFY ? jetify(z.readAllBytes()) : z.readAllBytes());
          } else {
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  /** Library classes that a source in stubs/ replaces ("com/x/Y"). */
  static final Set<String> REPLACED = new LinkedHashSet<>();
  /** Whether support-library names in the extracted classes become AndroidX ones (jetify=false: an app on the support library). */
  static boolean JETIFY = true;

  /** Support-library names that libraries built before AndroidX still use, and their AndroidX names. */
  private static final String[][] JETIFIER_MAP = {
    {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
    {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
    {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
    {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
    {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
    {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
    {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
    {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/annotation/", "androidx/annotation/"},
  };

  /**
   * What Jetifier does in an Android build: rewrites support-library class names in a class file's
   * constant pool to their AndroidX names (slash and dot forms), leaving everything else as it is.
   */
  static byte[] jetify(byte[] c) {
    // A class that holds neither name form is returned without parsing.
    if (indexOf(c, "android/support/".getBytes(StandardCharsets.US_ASCII)) < 0
        && indexOf(c, "android.support.".getBytes(StandardCharsets.US_ASCII)) < 0) return c;
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(c.length + 256);
    java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(c);
    // The first 8 bytes (magic and version) are copied as they are; the next two give the constant
    // pool count, whose valid indices run from 1 to count-1.
    out.write(c, 0, 8);
    in.position(8);
    int count = in.getShort() & 0xffff;
    out.write(count >> 8);
    out.write(count);
    boolean changed = false;
    for (int i = 1; i < count; i++) {
      int tag = in.get() & 0xff;
      out.write(tag);
      int len;
      switch (tag) {
        case 1: {
          int n = in.getShort() & 0xffff;
          byte[] b = new byte[n];
          in.get(b);
          // ISO-8859-1 maps each byte to one char and back, so non-ASCII bytes of the stored text
          // survive the round trip, and the new length comes from the re-encoded bytes.
          String v = new String(b, StandardCharsets.ISO_8859_1);
          String w = v;
          for (String[] m : JETIFIER_MAP) {
            String from = m[0], to = m[1];
            // A full class name must not be followed by a name character, so Fragment does not
            // match inside FragmentActivity but does match in Fragment$SavedState or before the
            // ';' of a descriptor; prefix entries ending in '/' need no such check.
            String tail = from.endsWith("/") ? "" : "(?![A-Za-z0-9_])";
            w = w.replaceAll(Pattern.quote(from) + tail, Matcher.quoteReplacement(to));
            w = w.replaceAll(Pattern.quote(from.replace('/', '.')) + tail, Matcher.quoteReplacement(to.replace('/', '.')));
          }
          if (!w.equals(v)) changed = true;
          byte[] nb = w.getBytes(StandardCharsets.ISO_8859_1);
          out.write(nb.length >> 8);
          out.write(nb.length);
          out.write(nb, 0, nb.length);
          continue;
        }
        // Long and double entries take two pool slots, hence the extra i++; every other non-text
        // tag is followed by a fixed number of bytes.
        case 5: case 6: len = 8; i++; break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: len = 4; break;
        case 15: len = 3; break;
        case 7: case 8: case 16: case 19: case 20: len = 2; break;
        // An unknown tag stops the build, because the entry's length, and with it where the next
        // entry starts, cannot be known.
        default: throw new IllegalStateException("constant pool tag " + tag);
      }
      byte[] b = new byte[len];
      in.get(b);
      out.write(b, 0, len);
    }
    // When no name changed, the original array is returned; otherwise everything after the pool is
    // copied unchanged.
    if (!changed) return c;
    out.write(c, in.position(), c.length - in.position());
    return out.toByteArray();
  }

  /**
   * Plain byte search that returns the first match index or -1; an empty pattern matches at 0.
   */
  static int indexOf(byte[] a, byte[] b) {
    outer:
    for (int i = 0; i + b.length <= a.length; i++) {
      for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
      return i;
    }
    return -1;
  }

  private static final Pattern COMMENT = Pattern.compile("/\\*.*?\\*/", Pattern.DOTALL);
  private static final Pattern BLANK_LINES = Pattern.compile("\\n\\s*\\n");

  /**
   * Only self-closing <id name=".."/> tags match, and the attr patterns need exactly format="..."
   * name="android:..." or the reverse order, each separated by one space.
   */
  private static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
  private static final Pattern ANDROID_ATTR_FMT1 =
      Pattern.compile("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"");
  private static final Pattern ANDROID_ATTR_FMT2 =
      Pattern.compile("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"");

  /**
   * AARs are built with aapt2; aapt 1 rejects three constructs found in androidx/material:
   * <id name=".."/> in values (-> <item type="id" name=".."/>), a format on android: attrs
   * inside declare-styleable ("already defined"), and forward @id/ references in layouts
   * (-> @+id/, which declares the id if needed).
   */
  static void fixResForAapt1(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        // The parent folder name picks the fix: values, values-v21 and the like get the id and
        // attr rewrites, every other folder gets the @id/ change.
        String dirName = f.getParent().getFileName().toString();
        String x = Files.readString(f, StandardCharsets.UTF_8);
        String y;
        if (dirName.startsWith("values")) {
          y = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
          y = ANDROID_ATTR_FMT1.matcher(y).replaceAll("<attr name=\"$1\"");
          y = ANDROID_ATTR_FMT2.matcher(y).replaceAll("<attr name=\"$1\"");
        } else {
          // Only references at the start of a quoted value change, e.g.
          // android:layout_below="@id/title" becomes "@+id/title".
          y = x.replace("\"@id/", "\"@+id/");
        }
        // A file is written only when a rewrite changed it.
        if (!y.equals(x)) Files.writeString(f, y, StandardCharsets.UTF_8);
      }
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      // True if any regular file lies anywhere below dir; a tree of empty folders gives false.
      return s.anyMatch(Files::isRegularFile);
    }
  }

  /**
   * Looks inside the <manifest start tag, which may span lines, for the first package= attribute.
   */
  private static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static String readManifestPackage(Path manifest) throws IOException {
    Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
    // A manifest without package= aborts the build.
    if (!m.find()) throw new IllegalStateException("no package= in " + manifest);
    return m.group(1);
  }

  /** Where a flavor's Robolectric configuration goes (a class path entry of that flavor's test run). */
  static Path flavorDir(Map<String, String> o, String flavor) {
    // e.g. flavorDirs=target/flavors with flavor demo gives target/flavors/flavor-demo; flavorDirs
    // is required even when only main is written.
    return Paths.get(req(o, "flavorDirs")).resolve("flavor-" + flavor);
  }

  /**
   * The three keys Robolectric 4.18.1's DefaultManifestFactory reads (it has no android_merged_assets
   * or android_merged_resources any more: assets travel inside the .ap_ via aapt -A).
   */
  static void writeTestConfig(Path dir, Path manifest, Path apk, Path assets, String pkg) throws IOException {
    Path f = dir.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(f.getParent());
    // Paths are made absolute so the config holds whatever directory the tests run from.
    String s = "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + pkg + "\n";
    // Rewriting only on a change leaves the file's modification time alone when nothing differs.
    if (!Files.exists(f) || !Files.readString(f).equals(s)) Files.writeString(f, s);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order puts every entry before its parent directory, so each directory is
      // empty by the time it is deleted.
      for (Path x : s.sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

}
