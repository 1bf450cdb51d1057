/*
 * Keeps an INI-style file in memory as an ordered map from section name to an ordered map of key
 * to string value. The constructor parses the file if it exists. Callers then read or change
 * entries through getSections and set, and nothing reaches the disk until save rewrites the whole
 * file from these maps. Both levels are LinkedHashMaps, so sections and keys are written back in
 * the order they were first inserted.
 */
package geometry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class IniFile {
    private final File file;
    private final Map sections;

    public IniFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.sections = new LinkedHashMap();
        // A missing file leaves the map completely empty, without even a General section, and save
        // would then create the file.
        if (file.exists()) {
            load();
        }
    }

    // Reads the file line by line; keys before any [section] header go to "General",
    // and lines starting with ';' or '#' are skipped as comments.
    private final void load() {
        Ref.ObjectRef currentSection = new Ref.ObjectRef();
        currentSection.element = "General";
        // General is registered before any line is read, so it always exists and is written first,
        // even when every key in the file sits under a header.
        this.sections.put("General", new LinkedHashMap());

        FilesKt.forEachLine(this.file, Charsets.UTF_8, line -> {
            Intrinsics.checkNotNullParameter(line, "line");
            String strTrim = StringsKt.trim(line).toString();
            if (strTrim.length() != 0 && !StringsKt.startsWith(strTrim, ";", false) && !StringsKt.startsWith(strTrim, "#", false)) {
                if (StringsKt.startsWith(strTrim, "[", false) && StringsKt.endsWith(strTrim, "]", false)) {
                    String sub = strTrim.substring(1, strTrim.length() - 1);
                    Intrinsics.checkNotNullExpressionValue(sub, "substring(...)");
                    currentSection.element = sub;
                    // put replaces any existing map, so a repeated header such as a second [Db]
                    // drops the keys read under the first one while keeping that section's
                    // original position.
                    this.sections.put(sub, new LinkedHashMap());
                    return Unit.INSTANCE;
                }

                if (!StringsKt.contains(strTrim, "=", false)) {
                    // A line that is not blank or a comment and has no '=' aborts the whole load,
                    // and with it the constructor.
                    throw new IllegalArgumentException("Invalid line in INI file: " + line);
                }

                // Limit 2 splits only at the first '=', so "url = a=b" yields key "url" and value
                // "a=b" after trimming; the list always has two items because '=' was checked
                // above.
                Iterable split$default = StringsKt.split(strTrim, new String[]{"="}, false, 2);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(split$default, 10));
                Iterator it = split$default.iterator();
                while (it.hasNext()) {
                    arrayList.add(StringsKt.trim((String) it.next()).toString());
                }

                String str = (String) arrayList.get(0);
                String str2 = (String) arrayList.get(1);
                Map map = (Map) this.sections.get((String) currentSection.element);
                if (map != null) {
                    // A later duplicate key in the same section overwrites the earlier value.
                    map.put(str, str2);
                }
            }

            return Unit.INSTANCE;
        });

    }

    /**
     * Returns the live map rather than a copy, so changes made through it are exactly what save
     * writes.
     */
    public final Map getSections() {
        return this.sections;
    }

    public final void save() {
        try {
            File file = this.file;
            Charset charset = Charsets.UTF_8;
            // FileOutputStream truncates the file, so comments, blank lines and spacing from the
            // original file are lost and only the current maps are written.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), charset);
            BufferedWriter writer = new BufferedWriter(outputStreamWriter, 8192);
            try {
                for (Map.Entry entry : (Set<Map.Entry>) this.sections.entrySet()) {
                    String str = (String) entry.getKey();
                    Map map = (Map) entry.getValue();
                    writer.write("[" + str + "]");
                    writer.newLine();

                    for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                        writer.write((String) entry2.getKey() + "=" + (String) entry2.getValue());
                        writer.newLine();
                    }

                    // A blank line follows every section, including an empty one whose header is
                    // written with no keys under it.
                    writer.newLine();
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // Closes the writer and attaches any failure from closing to the original
                    // error as a suppressed exception.
                    CloseableKt.closeFinally(writer, th);
                }
            }
            CloseableKt.closeFinally(writer, null);
        } catch (Throwable th) {
            // An IOException escapes unchecked from here, and the file may be left partly written.
            throw sneakyThrow(th);
        }
    }

    public final void set(String section, String key, Object value) {
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Map map = this.sections;
        Map map2 = (Map) map.get(section);
        if (map2 == null) {
            map2 = new LinkedHashMap();
            map.put(section, map2);
        }

        // The value is stored as its toString text, so set("A", "n", 5) stores "5"; a section that
        // did not exist is added at the end of the order.
        map2.put(key, value.toString());
    }

    // Rethrows checked exceptions (such as IOException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
