// Test-only Robolectric shadow of Resources: plays the device's resource table for installed feature
// splits (target/splits/<name>.apk and <name>.R.txt, built by tools/android-prep.sh). A split's package id
// (0x95 for fashionstyletransfer) is above 0x7f, which Robolectric's resource table cannot load, so raw
// resources and bitmap drawables of a split are read from its APK by the names its R.txt gives their ids.
// Every other id goes to Robolectric's resources.
package com.motorola.aiservices.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowSplitResources extends ShadowResources {
    private static final File SPLITS = new File("target/splits");
    private static Map<Integer, String[]> splitIds;

    @RealObject private Resources realObject;

    @Implementation
    protected InputStream openRawResource(int id) {
        byte[] bytes = read(id);
        return bytes != null ? new ByteArrayInputStream(bytes) : reflector(ResourcesReflector.class, realObject).openRawResource(id);
    }

    @Implementation
    protected Drawable getDrawable(int id, Resources.Theme theme) {
        byte[] bytes = read(id);
        return bytes != null
                ? new BitmapDrawable(realObject, BitmapFactory.decodeByteArray(bytes, 0, bytes.length))
                : reflector(ResourcesReflector.class, realObject).getDrawable(id, theme);
    }

    /** The bytes of split resource [id] (apk, type, name from the split's R.txt), or null for other ids. */
    private static synchronized byte[] read(int id) {
        if (splitIds == null) splitIds = load();
        String[] entry = splitIds.get(id);
        if (entry == null) return null;
        try (ZipFile apk = new ZipFile(entry[0])) {
            String prefix = "res/" + entry[1] + "/" + entry[2] + ".";
            for (Enumeration<? extends ZipEntry> e = apk.entries(); e.hasMoreElements(); ) {
                ZipEntry z = e.nextElement();
                if (z.getName().startsWith(prefix)) return apk.getInputStream(z).readAllBytes();
            }
            throw new Resources.NotFoundException("Split resource " + prefix + "* not in " + entry[0]);
        } catch (IOException ex) {
            throw new Resources.NotFoundException("Split resource ID #0x" + Integer.toHexString(id) + ": " + ex);
        }
    }

    private static Map<Integer, String[]> load() {
        Map<Integer, String[]> ids = new HashMap<>();
        File[] symbols = SPLITS.listFiles((dir, name) -> name.endsWith(".R.txt"));
        if (symbols == null) return ids;
        for (File txt : symbols) {
            String apk = new File(SPLITS, txt.getName().replace(".R.txt", ".apk")).getPath();
            try {
                for (String line : Files.readAllLines(txt.toPath())) {
                    String[] f = line.trim().split("\\s+");   // int <type> <name> 0x<id>
                    if (f.length == 4 && f[0].equals("int")) ids.put((int) (long) Long.decode(f[3]), new String[] {apk, f[1], f[2]});
                }
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return ids;
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        InputStream openRawResource(int id);

        @Direct
        Drawable getDrawable(int id, Resources.Theme theme);
    }
}
