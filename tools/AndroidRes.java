// Android resource/AAR step for a plain-Maven build (no Gradle, no Android SDK).
// Run by exec-maven-plugin as:
//   java [-Dandroid.namespace=com.example.app] [-Dandroid.minSdk=24] [-Dandroid.targetSdk=35] \
//        tools/AndroidRes.java <basedir> <buildDir> <android-all.jar>
//  1. explodes target/aar/{main,test}/*.aar (copied there by maven-dependency-plugin) and unzips each
//     classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test scope);
//  2. rewrites aapt2-only syntax in copies of the res folders so Debian's aapt (v1) accepts them;
//  3. builds a tiny "android" overlay apk declaring framework resources newer than Debian's
//     framework-res.apk (API 29), e.g. android:attr/lStar, with their real ids taken from android-all;
//  4. runs aapt (-I framework-res.apk -I that overlay): the app's R.java -> target/generated-sources/r,
//     binary resources -> target/android/resources.ap_; then one small R.java per library package,
//     holding the symbols its AAR's R.txt lists, with the ids aapt just assigned;
//  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
// Skips all of it when its inputs (AAR names+sizes, manifest, src/main/res, src/main/assets) are unchanged.
// Overrides: -Daapt=/path/to/aapt  -Dframework.res=/path/to/framework-res.apk
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
  /**
   * Read once from system properties when the class loads. This path is passed to every aapt
   * package run with -I, and buildFrameworkShim dumps it to learn which framework resources
   * already exist.
   */
  static final String FW = System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk");
  /**
   * The bare name "aapt" is resolved on the PATH unless -Daapt gives a path.
   */
  static final String AAPT = System.getProperty("aapt", "aapt");
  /**
   * Used only when the source manifest has no package= attribute. If it is left empty in that
   * case, main throws.
   */
  static final String NAMESPACE = System.getProperty("android.namespace", "");
  /**
   * An empty value here or in TARGET_SDK means the matching --min-sdk-version or
   * --target-sdk-version flag is left off the aapt command.
   */
  static final String MIN_SDK = System.getProperty("android.minSdk", "");
  static final String TARGET_SDK = System.getProperty("android.targetSdk", "");
  // packages beside the app's own that get a full R (the sources import R from them)
  static final String EXTRA_PACKAGES = System.getProperty("android.extraPackages", "");

  /**
   * Expects args[0] to be the project dir, args[1] the build dir and args[2] the android-all jar.
   * Both dirs are made absolute, so every path written into outputs and the stamp is absolute.
   */
  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
    Path androidAll = Paths.get(args[2]);
    Path srcManifest = base.resolve("src/main/AndroidManifest.xml");
    Path work = target.resolve("android"), aarDir = target.resolve("aar");
    Path manifest = target.resolve("android-manifest/AndroidManifest.xml");
    Path rDir = target.resolve("generated-sources/r"), apk = work.resolve("resources.ap_");
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");

    // ---- up-to-date check: inputs fingerprint
    List<Path> inputs = new ArrayList<>();
    // list() sorts its result, so the AARs always enter the fingerprint in the same order and an
    // unchanged set yields the same text.
    for (String s : new String[] {"main", "test"}) inputs.addAll(list(aarDir.resolve(s), ".aar"));
    inputs.add(srcManifest);
    // The tool's own source is an input too, so editing it forces a full rerun.
    inputs.add(Paths.get(args[0], "tools/AndroidRes.java"));
    for (String d : new String[] {"src/main/res", "src/main/assets"}) inputs.addAll(walk(base.resolve(d)));
    // The first fingerprint line holds the configuration. Changing a property reruns the build
    // even when no file changed.
    StringBuilder fp = new StringBuilder(androidAll + " " + NAMESPACE + " " + MIN_SDK + " " + TARGET_SDK + " " + EXTRA_PACKAGES + "\n");
    for (Path p : inputs) {   // AARs are copied anew each build: name + size are enough for them
      fp.append(p).append(' ').append(Files.size(p));
      // Non-AAR inputs also record their modification time, so an edit that keeps a res file's
      // size still counts as a change.
      if (!p.toString().endsWith(".aar")) fp.append(' ').append(Files.getLastModifiedTime(p));
      fp.append('\n');
    }
    Path stamp = work.resolve("inputs.txt");
    // The stamp must match and every output must still exist. Deleting the apk, the config, the
    // manifest copy or target/classes by hand forces a rebuild.
    if (Files.exists(stamp) && Files.exists(apk) && Files.exists(cfg) && Files.exists(manifest) && Files.exists(target.resolve("classes"))
        && Files.readString(stamp).equals(fp.toString())) {
      System.out.println("[android-res] up to date");
      return;
    }
    // forget the classes an earlier run unpacked (a dependency may have been dropped since)
    Path extractedList = work.resolve("extracted.txt");
    // extracted.txt holds the absolute path of every file an earlier run unzipped into
    // target/classes or target/test-classes. Removing them first means classes of a dropped AAR do
    // not stay on the classpath.
    if (Files.exists(extractedList)) for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));
    deleteTree(work);
    deleteTree(rDir);
    deleteTree(manifest.getParent());
    Files.createDirectories(work);
    Files.createDirectories(rDir);

    // ---- 1. explode AARs, put their classes on the classpath
    List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
    // A LinkedHashSet drops duplicate packages and keeps first-seen order for the --extra-packages
    // argument.
    LinkedHashSet<String> packages = new LinkedHashSet<>();   // library packages that need an R class
    Map<String, List<Path>> rTxts = new LinkedHashMap<>();     // package -> R.txt files (symbols its R class has)
    // Maps each class entry name to the AAR name that first supplied it, so unzip can spot a class
    // that arrives again from another AAR.
    Map<String, String> classOrigin = new HashMap<>();
    List<String> extracted = new ArrayList<>();
    // A TreeMap keeps the warning lines sorted by their "a <-> b" pair.
    Map<String, Integer> dups = new TreeMap<>();
    for (String scope : new String[] {"main", "test"}) {
      // Classes from test-scope AARs go to test-classes and never reach the main classes dir.
      Path dest = target.resolve(scope.equals("main") ? "classes" : "test-classes");
      Files.createDirectories(dest);
      for (Path aar : list(aarDir.resolve(scope), ".aar")) {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path x = work.resolve("exploded").resolve(name);
        // A null filter and null tracking unpack the whole AAR and record nothing.
        unzip(aar, x, null, null, null);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(x.resolve("classes.jar"))) jars.add(x.resolve("classes.jar"));
        jars.addAll(list(x.resolve("libs"), ".jar"));
        // Each jar's MANIFEST.MF and the versions/9 module-info entries are skipped. The track
        // array is positional, and its order must match the casts in unzip: [0] origin map, [1]
        // duplicate counts, [2] extracted list.
        for (Path j : jars) unzip(j, dest, e -> !e.equals("META-INF/MANIFEST.MF") && !e.startsWith("META-INF/versions/9/module-info"), name, new Object[] {classOrigin, dups, extracted});
        // Test-scope AARs contribute classes only, never resources, assets or R classes.
        if (!scope.equals("main")) continue;
        Path res = x.resolve("res");
        // A res folder with no files is not passed to aapt.
        if (Files.isDirectory(res) && !walk(res).isEmpty()) resDirs.add(res);
        if (Files.isDirectory(x.resolve("assets"))) assetDirs.add(x.resolve("assets"));
        Path rtxt = x.resolve("R.txt");
        String pkg = manifestPackage(x.resolve("AndroidManifest.xml"));
        // Without a manifest package there is no R to name. Its res and assets were still added
        // above.
        if (pkg == null) continue;
        // An empty R.txt means the library declares no symbols, so it gets no R class. Several
        // AARs can share one package, so the value is a list.
        if (Files.exists(rtxt)) { if (Files.size(rtxt) > 0) rTxts.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt); }
        else if (resDirs.contains(res)) packages.add(pkg);  // old AAR without R.txt: full R via --extra-packages
      }
    }
    // Written even when empty, so the next run's cleanup list matches exactly what this run
    // unpacked.
    Files.write(extractedList, extracted);
    if (!dups.isEmpty()) {
      System.out.println("[android-res] WARNING: the same classes come from two artifacts (align their versions):");
      dups.forEach((k, v) -> System.out.println("  " + v + " classes: " + k));
    }

    // ---- 2. app res + library res, rewritten for aapt v1
    Path appRes = work.resolve("app-res");
    // downgradeRes edits files in place, so it works on a copy and never touches src/main/res.
    if (Files.isDirectory(base.resolve("src/main/res"))) copyTree(base.resolve("src/main/res"), appRes);
    List<Path> allRes = new ArrayList<>();
    if (Files.isDirectory(appRes)) allRes.add(appRes);
    // App res comes before library res. With several -S dirs, aapt v1 uses the first match, so app
    // resources win over library ones.
    allRes.addAll(resDirs);
    for (Path r : allRes) downgradeRes(r);

    // ---- 3. overlay for framework resources newer than framework-res.apk
    Path shim = buildFrameworkShim(androidAll, work.resolve("framework-shim"));

    // ---- 4. aapt (on a copy of the manifest: AGP 8 projects keep the package in build.gradle's namespace)
    String m = Files.readString(srcManifest);
    String appPkg = manifestPackage(srcManifest);
    if (appPkg == null) {
      if (NAMESPACE.isEmpty()) throw new IllegalStateException("manifest has no package=: set android.namespace");
      appPkg = NAMESPACE;
      // Inserts the attribute right after the tag name. For example, "<manifest xmlns:android=..."
      // becomes "<manifest package="com.example.app" xmlns:android=...".
      m = m.replaceFirst("<manifest\\b", "<manifest package=\"" + appPkg + "\"");
    }
    m = m.replace("${applicationId}", appPkg);
    Files.createDirectories(manifest.getParent());
    Files.writeString(manifest, m);
    // Colon-separated. Blank pieces are skipped, so "a.b::c.d" adds a.b and c.d.
    for (String x : EXTRA_PACKAGES.split(":")) if (!x.isBlank()) packages.add(x.trim());
    // The app's own R comes from the manifest package, so it is never listed as an extra package.
    packages.remove(appPkg);
    // -m creates package directories under the -J dir, which is how rDir gets its com/... layout.
    List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FW, "-I", shim.toString(), "-J", rDir.toString(), "-F", apk.toString()));
    if (!MIN_SDK.isEmpty()) { cmd.add("--min-sdk-version"); cmd.add(MIN_SDK); }
    if (!TARGET_SDK.isEmpty()) { cmd.add("--target-sdk-version"); cmd.add(TARGET_SDK); }
    for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // Makes aapt write work/R.txt with the final ids of every symbol. readSymbols reads that file
    // next.
    cmd.add("--output-text-symbols"); cmd.add(work.toString());
    run(cmd, work.resolve("aapt.log"));
    // library R classes: only the symbols each AAR's R.txt names, with the final ids of this app
    Map<String, String> ids = readSymbols(work.resolve("R.txt"));
    rTxts.remove(appPkg);
    // Removing these packages from rTxts avoids writing a second R.java for a package aapt already
    // produced.
    rTxts.keySet().removeAll(packages);   // these already got a full R from aapt
    for (Map.Entry<String, List<Path>> e : rTxts.entrySet()) writeR(e.getKey(), e.getValue(), ids, rDir);

    // ---- 5. Robolectric's build-system config (what AGP writes with includeAndroidResources=true)
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_custom_package=" + appPkg + "\n");
    // The stamp is written last, only after every output exists.
    Files.writeString(stamp, fp.toString());
    System.out.println("[android-res] " + resDirs.size() + " library res folders, R for " + appPkg + " + " + (rTxts.size() + packages.size()) + " library packages");
  }

  // ---------- R.txt ("int attr foo 0x7f010000" / "int[] styleable Bar { 0x.., 0x.. }")
  static Map<String, String> readSymbols(Path rtxt) throws IOException {
    Map<String, String> m = new HashMap<>();
    for (String l : Files.readAllLines(rtxt)) {
      String[] f = l.split(" ", 4);
      if (f.length == 4) m.put(f[1] + " " + f[2], f[3]);
    }
    return m;
  }

  /**
   * Emits only the symbols a library's R.txt names, with ids taken from the app's table, not the
   * library's own. TreeMaps sort classes and fields so output is stable, and a name listed in two
   * R.txt files appears once.
   */
  static void writeR(String pkg, List<Path> rtxts, Map<String, String> ids, Path rDir) throws IOException {
    Map<String, Map<String, String>> byType = new TreeMap<>();
    for (Path rtxt : rtxts) {
      for (String l : Files.readAllLines(rtxt)) {
        String[] f = l.split(" ", 4);
        if (f.length < 3) continue;
        String v = ids.get(f[1] + " " + f[2]);
        if (v == null) continue;   // not in the final table (should not happen)
        // For int[] the value is "{ 0x.., 0x.. }", which is already a valid Java array
        // initializer.
        String decl = f[0].equals("int[]") ? "public static final int[] " + f[2] + " = " + v + ";" : "public static final int " + f[2] + " = " + v + ";";
        byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], decl);
      }
    }
    StringBuilder sb = new StringBuilder("/* generated from R.txt by tools/AndroidRes.java */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
      for (String d : t.getValue().values()) sb.append("    ").append(d).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
  }

  // ---------- aapt2-only syntax -> aapt v1
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

  /**
   * Two passes: first every macro in every file is collected and its definition stripped, then
   * uses are expanded. A use may therefore name a macro defined in another file.
   */
  static void downgradeRes(Path res) throws IOException {
    List<Path> files = walk(res).stream().filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    Map<String, String> macros = new HashMap<>();
    for (Path f : files) {
      String s = Files.readString(f, StandardCharsets.UTF_8);
      if (!s.contains("<macro")) continue;
      Matcher m = MACRO.matcher(s);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
      Files.writeString(f, MACRO.matcher(s).replaceAll(""), StandardCharsets.UTF_8);
    }
    for (Path f : files) {
      String s = Files.readString(f, StandardCharsets.UTF_8), o = s;
      // startsWith also matches qualified folders such as values-v21 and values-night.
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      // Up to five rounds, so a macro whose body names another macro is resolved. An unknown name
      // is written back unchanged by getOrDefault, and the loop still ends after five rounds.
      for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        s = sb.toString();
      }
      if (values) {
        // <id name="x"/>  ->  <item name="x" type="id"/>
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>");
        // format="..." on a framework attr inside <declare-styleable>
        s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        // <dimen>30%</dimen>  ->  fraction item
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      } else {
        // forward references to ids declared later: aapt v1 wants @+id
        s = s.replace("\"@id/", "\"@+id/");
      }
      // Unchanged files are not rewritten, so their timestamps stay as they were.
      if (!s.equals(o)) Files.writeString(f, s, StandardCharsets.UTF_8);
    }
  }

  // ---------- framework shim: package "android" (id 0x01) with what API 29's framework-res lacks
  static Path buildFrameworkShim(Path androidAll, Path dir) throws Exception {
    Path apk = dir.resolve("shim.apk");
    Set<String> have = new HashSet<>();
    Process p = new ProcessBuilder(AAPT, "dump", "resources", FW).redirectErrorStream(true).start();
    // Captures type and name from lines such as "spec resource 0x... android:attr/foo:", giving
    // the key "attr/foo".
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        if (m.find()) have.add(m.group(1) + "/" + m.group(2));
      }
    }
    // waitFor runs only after the whole output has been read, so a full pipe cannot stall the
    // dump.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources " + FW + " failed");
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int n = 0;
    // A null parent means only android-all's classes are visible. forName with false loads
    // android.R$type without running its initializer.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (String type : new String[] {"attr", "id", "color", "dimen", "string", "integer", "bool", "drawable"}) {
        Class<?> c;
        try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
        Map<String, Integer> ids = new TreeMap<>();
        Map<Integer, Integer> typeIds = new HashMap<>();
        for (Field f : c.getFields()) {
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          ids.put(f.getName(), f.getInt(null));
          // Counts the fields per type byte, taken from bits 16 to 23 of the id. An id 0x01010000
          // gives (0x01010000 >> 16) & 0xff = 0x01.
          typeIds.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        }
        // resources finalized into a second type id (e.g. 0x01b7....) cannot be expressed with aapt v1
        int mainType = Collections.max(typeIds.entrySet(), Map.Entry.comparingByValue()).getKey();
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
          String name = e.getKey();
          int id = e.getValue();
          // A resource already in framework-res, or one outside the main type byte, is skipped.
          if (have.contains(type + "/" + name) || ((id >> 16) & 0xff) != mainType) continue;
          switch (type) {
            // The wide format list lets an app assign a value of any of these kinds to the new
            // attr.
            case "attr": xml.append("  <attr name=\"").append(name).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"); break;
            case "id": xml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
            case "color": case "drawable": xml.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\">#00000000</item>\n"); break;
            case "dimen": xml.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
            case "string": xml.append("  <string name=\"").append(name).append("\"></string>\n"); break;
            case "integer": xml.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
            case "bool": xml.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
          }
          // <public> fixes the id to android-all's value, so app references compile to the same id
          // the framework uses at runtime.
          xml.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
          n++;
        }
      }
    }
    xml.append("</resources>\n");
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), xml.toString());
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    // -x makes aapt assign the framework package id, so this overlay's resources land in package
    // "android" next to framework-res.
    run(List.of(AAPT, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
    System.out.println("[android-res] framework shim: " + n + " resources newer than " + FW);
    return apk;
  }

  // ---------- helpers
  static void run(List<String> cmd, Path log) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    // aapt repeats harmless warnings caused by the two "android" packages; show the rest
    List<String> lines = Files.readAllLines(log).stream()
        .filter(l -> !l.isBlank() && !l.contains("ResourceType W") && !l.startsWith("warning: Package not found for resource #0101"))
        .collect(Collectors.toList());
    lines.forEach(System.out::println);
    if (rc != 0) throw new IllegalStateException("failed (" + rc + "), see " + log + ": " + String.join(" ", cmd));
  }

  /**
   * Returns null for a missing file or a manifest without a package attribute. The \s before
   * "package" matches only a standalone attribute of that name.
   */
  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher x = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  @SuppressWarnings("unchecked")
  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep, String origin, Object[] track) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (keep != null && !keep.test(n)) continue;
        Path out = dest.resolve(n).normalize();
        // An entry whose normalized path leaves dest, such as "../x", throws instead of being
        // written.
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + n);
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        if (track != null && n.endsWith(".class")) {
          Map<String, String> seen = (Map<String, String>) track[0];
          String prev = seen.putIfAbsent(n, origin);
          if (prev != null && !prev.equals(origin)) ((Map<String, Integer>) track[1]).merge(prev + " <-> " + origin, 1, Integer::sum);
        }
        Files.createDirectories(out.getParent());
        // copy reads only the current entry from the stream. REPLACE_EXISTING lets a later jar
        // overwrite a class an earlier one wrote.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        // Records every extracted file, not just classes, so the next run's cleanup removes them
        // all.
        if (track != null) ((List<String>) track[2]).add(out.toString());
      }
    }
  }

  /**
   * Lists one level only, sorted. A missing dir gives an empty mutable list rather than an error.
   */
  static List<Path> list(Path dir, String suffix) throws IOException {
    if (!Files.isDirectory(dir)) return new ArrayList<>();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  /**
   * Recursive and regular files only, sorted by path. A missing dir gives an empty list.
   */
  static List<Path> walk(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return new ArrayList<>();
    try (Stream<Path> s = Files.walk(dir)) {
      return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
  }

  /**
   * Keeps each file's path relative to from and overwrites existing targets. Files already under
   * to that are absent from from are left alone.
   */
  static void copyTree(Path from, Path to) throws IOException {
    for (Path f : walk(from)) {
      Path t = to.resolve(from.relativize(f).toString());
      Files.createDirectories(t.getParent());
      Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order visits children before their parent, so each directory is empty by the time
      // it is deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
