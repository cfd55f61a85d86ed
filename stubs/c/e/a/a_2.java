// Stand-in for the ACache disk cache library: string values in files under the app's cache folder, each file
// holding its expiry time (ms since 1970, 0 = never) on the first line and the value after it.
package c.e.a;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class a_2 {
    public File dir;

    public a_2(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static a_2 a(Context context) {
        return new a_2(new File(context.getCacheDir(), "ACache"));
    }

    public File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /* the value, or null when absent or expired (an expired entry is removed) */
    public String c(String key) {
        try {
            String text = new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
            int cut = text.indexOf('\n');
            long expiry = Long.parseLong(text.substring(0, cut));
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                d(key);
                return null;
            }
            return text.substring(cut + 1);
        } catch (Exception e) {
            return null;
        }
    }

    public void a(String key, String value) {
        write(key, value, 0);
    }

    public void a(String key, String value, int seconds) {
        write(key, value, System.currentTimeMillis() + seconds * 1000L);
    }

    public void write(String key, String value, long expiry) {
        try {
            Files.write(file(key).toPath(), (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void d(String key) {
        file(key).delete();
    }
}
