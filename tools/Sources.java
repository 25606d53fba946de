// Source step: copies src/main/java into target/build-src, leaving out each file that
// excluded-sources.txt lists (one path a line, relative to src/main/java; '#' starts a comment).
// Run by exec-maven-plugin as: java tools/Sources.java <basedir> <buildDir>
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class Sources {
  public static void main(String[] args) throws IOException {
    Path base = Paths.get(args[0]).toAbsolutePath(), src = base.resolve("src/main/java");
    Path out = Paths.get(args[1]).toAbsolutePath().resolve("build-src");
    Set<String> excluded = new HashSet<>();
    for (String l : Files.readAllLines(base.resolve("excluded-sources.txt"))) {
      String s = l.replaceFirst("#.*", "").trim();
      if (!s.isEmpty()) excluded.add(s);
    }
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
    int n = 0, left = 0;
    Set<String> seen = new HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (excluded.contains(rel)) { left++; seen.add(rel); continue; }
        Path t = out.resolve(rel);
        Files.createDirectories(t.getParent());
        Files.copy(f, t);
        n++;
      }
    }
    excluded.removeAll(seen);
    if (!excluded.isEmpty()) throw new IllegalStateException("excluded-sources.txt names files that do not exist: " + excluded);
    System.out.println("[sources] " + n + " files in the build, " + left + " left out (excluded-sources.txt)");
  }
}
