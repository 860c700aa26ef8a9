/*
 * Holds two untyped fields whose meaning depends on how the instance was built: a File plus a y1_2
 * for reading and writing that file, a SQL string plus an Object[] of arguments for the Bindable
 * role, or two Providers for get(). Each method casts source and extra to the types it needs, so
 * calling a method meant for another role fails with ClassCastException. readFile and writeFile
 * delete the file whenever reading or writing throws an Exception. getInstance lazily creates one
 * shared instance in the static field, with both fields left null.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteProgram;

import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Provider;

import analytics.a2_2;
import analytics.e2_2;
import analytics.f2_2;
import analytics.w1_2;
import analytics.y1_2;
import analytics.z1_2;

public final class CachedFile implements Bindable, Provider {
    public static CachedFile instance;
    public Object source, extra;

    public CachedFile() {}

    /**
     * extra becomes a w1_2 wrapping a z1_2 built from the name, mode and session; readFile and
     * writeFile later cast extra to y1_2, so it must be usable as one.
     */
    public CachedFile(File source, String prefsFileName, int mode, a2_2 session) {
        this.source = source;
        this.extra = new w1_2<>(new z1_2<>(prefsFileName, mode, session));
    }

    public CachedFile(Object file, Object obj) {
        this.source = file;
        this.extra = obj;
    }

    public CachedFile(String source) {
        this.source = source;
        this.extra = null;
    }

    /**
     * Created on the first call and reused afterwards; nothing ever sets its source or extra here.
     */
    public static CachedFile getInstance() {
        if (instance == null) {
            instance = new CachedFile();
        }

        return instance;
    }

    @Override
    public void bindArgs(SupportSQLiteProgram statement) {
        Object[] args = (Object[]) extra;
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                int index = i + 1;
                if (arg == null) {
                    statement.bindNull(index);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    statement.bindDouble(index, (double) ((Float) arg).floatValue());
                } else if (arg instanceof Double) {
                    statement.bindDouble(index, ((Double) arg).doubleValue());
                } else if (arg instanceof Long) {
                    statement.bindLong(index, ((Long) arg).longValue());
                } else {
                    if (arg instanceof Integer) {
                        statement.bindLong(index, ((long) ((Integer) arg).intValue()));
                    } else if (arg instanceof Short) {
                        statement.bindLong(index, ((long) ((Short) arg).shortValue()));
                    } else if (arg instanceof Byte) {
                        statement.bindLong(index, ((long) ((Byte) arg).byteValue()));
                    } else if (arg instanceof String) {
                        statement.bindString(index, (String) arg);
                    } else if (arg instanceof Boolean) {
                        statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Cannot bind ");
                        sb.append(arg);
                        sb.append(" at index ");
                        sb.append(index);
                        sb.append(" Supported types: null, byte[], float, double, long, int, short, byte, string");
                        throw new IllegalArgumentException(sb.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns false when there is no file; otherwise whatever File.delete reports.
     */
    public boolean deleteFile() {
        if (this.source == null) {
            return false;
        }
        return ((File) this.source).delete();
    }

    /**
     * Returns null when there is no file or it does not exist; otherwise the value y1_2.c produces
     * from the opened stream. Any Exception while opening or reading makes the method delete the
     * file and return null. Other Throwables propagate after f2_2.e is called on the stream.
     */
    public Object readFile() {
        boolean failed = false;
        if (this.source == null) {
            return null;
        }
        if (!((File) this.source).exists()) {
            ((File) this.source).getName();
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream((File) this.source);
            Object result = ((y1_2) this.extra).c(fileInputStream);
            f2_2.e(fileInputStream);
            return result;
        } catch (Exception e) {
            ((File) this.source).getName();
            Log.getStackTraceString(e);
            failed = true;
            f2_2.e(fileInputStream);
            if (failed) {
                ((File) this.source).getName();
                ((File) this.source).delete();
            }
            return null;
        } catch (Throwable th) {
            f2_2.e(fileInputStream);
            throw th;
        }
    }

    @Override
    public String getSource() {
        // Only valid when source is a String, as set by the String constructor; a File source
        // throws ClassCastException here.
        return (String) source;
    }

    /**
     * Reports nothing to the caller: when e2_2.a returns false, the IOException thrown below is
     * caught by this method's own handler. Like any other Exception during writing, it leads to
     * the file being deleted.
     */
    public void writeFile(Object writeable) {
        FileOutputStream fileOutputStream = null;
        try {
            if (!e2_2.a((File) this.source)) {
                throw new IOException("Cannot create parent directory!");
            }
            fileOutputStream = new FileOutputStream((File) this.source);
            ((y1_2) this.extra).b(fileOutputStream, writeable);
            f2_2.e(fileOutputStream);
        } catch (Exception e) {
            ((File) this.source).getName();
            Log.getStackTraceString(e);
            f2_2.e(fileOutputStream);
            ((File) this.source).getName();
            ((File) this.source).delete();
        } catch (Throwable th) {
            f2_2.e(fileOutputStream);
            throw th;
        }
    }

    public String resolvePath() {
        // TextUtils.isEmpty is true for null or an empty string, so e.g. source "" with extra "x"
        // returns "x", while a non-empty source is returned unchanged.
        if (TextUtils.isEmpty((String) this.source) && TextUtils.isEmpty((String) this.source)) {
            this.source = (String) this.extra;
        }
        return (String) this.source;
    }

    /**
     * Each call asks both Providers again and builds a new result, so nothing is cached between
     * calls.
     */
    @Override
    public Object get() {
        // source must provide a Context and extra the second argument of newInstance.
        return MetadataBackendRegistry_Factory.newInstance((Context) ((Provider) this.source).get(), ((Provider) this.extra).get());
    }
}
