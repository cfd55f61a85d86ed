// Stand-in for the StarrySky player library's song cache: when enabled, a played url is saved under the
// cache folder; a(folder, url) tells whether that url is cached there.
package c.q.a.l.b;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class a_2 {
    public boolean enabled;
    public File dir;

    public a_2(boolean enabled, String folder) {
        this.enabled = enabled;
        dir = new File(folder == null ? "music_cache" : folder);
    }

    public File a() {
        return dir;
    }

    public File b(File folder, String url) {
        return new File(folder, Integer.toHexString(url.hashCode()));
    }

    public boolean a(File folder, String url) {
        return b(folder, url).isFile();
    }

    // runs off the main thread
    public void a(String url) {
        File file = b(dir, url);
        if (!enabled || file.isFile() || !url.startsWith("http")) {
            return;
        }
        File part = new File(dir, file.getName() + ".part");
        try (InputStream in = new URL(url).openStream()) {
            dir.mkdirs();
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            c.q.a.o.b_2.a("cache " + url + ": " + e);
        }
    }
}
