/*
 * Covers the two roles of CachedFile. As a file cache, it serializes one value through an a2_2
 * codec under a name and a version. The first test walks it through a missing file, a round trip,
 * a reader of another version, a write that fails partway, deletion, and a parent path that cannot
 * be created. As a query holder, it binds an argument array to a SupportSQLiteProgram, and the
 * second test records each bind call to check how each Java type is mapped and where binding
 * stops.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import analytics.a2_2;
import android.app.Application;
import androidx.sqlite.db.SupportSQLiteProgram;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedFileTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a string; refuses to write "bad" after writing part of it. */
    static final a2_2<String> STRINGS = new a2_2<String>() {
        @Override
        public String c(InputStream in) throws IOException {
            // c reads the value back with the same UTF framing that b writes, so a round trip
            // returns the string unchanged.
            return new DataInputStream(in).readUTF();
        }

        @Override
        public void b(OutputStream out, String value) throws IOException {
            new DataOutputStream(out).writeUTF(value);
            // The bytes are already written when this throws, so any file left behind would hold a
            // partial value.
            if (value.equals("bad")) throw new IOException("disk full");
        }
    };

    @Test
    public void readsBackWhatItWroteAndDropsFilesOfAnotherVersion() throws IOException {
        // The "cache" directory does not exist yet in the fresh temporary folder, so writeFile has
        // to create it.
        File file = new File(folder.getRoot(), "cache/session");
        CachedFile cache = new CachedFile(file, "session", 2, STRINGS);
        // Nothing has been written yet, so the read gives null.
        assertNull(cache.readFile());

        cache.writeFile("hello");
        assertEquals("hello", cache.readFile());
        // A fresh instance holds nothing in memory, so this read shows the value came from disk.
        assertEquals("hello", new CachedFile(file, "session", 2, STRINGS).readFile());

        // A reader of another version gets nothing and deletes the file.
        assertNull(new CachedFile(file, "session", 3, STRINGS).readFile());
        // The reader of the other version removed the file it rejected.
        assertFalse(file.exists());
        assertNull(cache.readFile());

        // A failed write leaves no partial file behind.
        cache.writeFile("bad");
        assertFalse(file.exists());
        cache.writeFile("again");
        // deleteFile returns true while the file exists; the second call finds nothing and returns
        // false.
        assertTrue(cache.deleteFile());
        assertFalse(cache.deleteFile());

        // A parent that cannot be made is reported to nobody.
        new CachedFile(new File(folder.newFile("plain"), "child"), "session", 2, STRINGS).writeFile("hello");
    }

    @Test
    public void bindsEachArgumentByItsTypeAtOneBasedIndices() {
        List<String> bound = new ArrayList<>();
        // Records each bind call as "index:kind value" so the whole sequence can be compared in
        // one assertion.
        SupportSQLiteProgram program = new SupportSQLiteProgram() {
            public void bindNull(int index) { bound.add(index + ":null"); }
            public void bindLong(int index, long value) { bound.add(index + ":long " + value); }
            public void bindDouble(int index, double value) { bound.add(index + ":double " + value); }
            public void bindString(int index, String value) { bound.add(index + ":string " + value); }
            public void bindBlob(int index, byte[] value) { bound.add(index + ":blob " + value.length); }
            public void clearBindings() {}
            public void close() {}
        };
        // The mapping, traced: null goes to bindNull, byte[] to bindBlob, Float and Double to
        // bindDouble, and Long, Integer, Short and Byte to bindLong. String goes to bindString,
        // and Boolean is bound as the long 1 or 0. Indices start at 1.
        new CachedFile("SELECT", new Object[]{null, new byte[2], 1.5f, 2.5, 3L, 4, (short) 5, (byte) 6, "s", true, false})
                .bindArgs(program);
        assertEquals(Arrays.asList("1:null", "2:blob 2", "3:double 1.5", "4:double 2.5", "5:long 3", "6:long 4",
                "7:long 5", "8:long 6", "9:string s", "10:long 1", "11:long 0"), bound);

        bound.clear();
        try {
            // An Object of no supported type throws IllegalArgumentException at index 2.
            new CachedFile("SELECT", new Object[]{"a", new Object()}).bindArgs(program);
            fail("bound an unsupported type");
        } catch (IllegalArgumentException expected) {
        }
        // The argument before the bad one was already bound, so binding is not all-or-nothing.
        assertEquals(Arrays.asList("1:string a"), bound);
        // With no argument array, nothing is bound and the list keeps its single entry.
        new CachedFile("SELECT").bindArgs(program);
        assertEquals(1, bound.size());
    }
}
