/*
 * Prints every concrete Android component found in a compiled class tree, one "kind name" line
 * each, in sorted order. It walks the directory given as the first argument and keeps .class files
 * under the two package prefixes it checks. Each one is loaded without initializing it, and a
 * class is kept only if it is public, top-level, non-abstract and extends Activity, Service or
 * BroadcastReceiver.
 */
import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;

/** Components CLASSES_DIR : prints "kind fqcn" for each concrete Activity/Service/Receiver of com.melvodex / com.geetest. */
public class Components {
  public static void main(String[] a) throws Exception {
    Path root = Paths.get(a[0]);
    ClassLoader cl = Components.class.getClassLoader();
    Class<?> act = Class.forName("android.app.Activity", false, cl);
    Class<?> svc = Class.forName("android.app.Service", false, cl);
    Class<?> rcv = Class.forName("android.content.BroadcastReceiver", false, cl);
    List<String> out = new ArrayList<>();
    for (Path p : (Iterable<Path>) Files.walk(root)::iterator) {
      String s = root.relativize(p).toString();
      if (!s.endsWith(".class") || !(s.startsWith("com/melvodex") || s.startsWith("com/geetest"))) continue;
      // Drops the six-character ".class" suffix and turns slashes into dots, so com/x/A.class
      // becomes com.x.A; this relies on '/' separators in the relative path.
      String n = s.substring(0, s.length() - 6).replace('/', '.');
      try {
        // Loads through the tool's own class loader, so these classes and the Android ones must be
        // on its classpath; anything that fails to load or link is skipped silently by the catch
        // below.
        Class<?> c = Class.forName(n, false, cl);
        if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers()) || c.getEnclosingClass() != null) continue;
        String k = act.isAssignableFrom(c) ? "activity" : svc.isAssignableFrom(c) ? "service" : rcv.isAssignableFrom(c) ? "receiver" : null;
        if (k != null) out.add(k + " " + n);
      } catch (Throwable t) { }
    }
    Collections.sort(out);
    for (String o : out) System.out.println(o);
  }
}
