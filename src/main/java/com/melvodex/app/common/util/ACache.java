package com.melvodex.app.common.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache under the app's cache directory ("ACache"). Each key is one file that starts
 * with its expiry time (epoch milliseconds, 0 = never) followed by the value: UTF-8 text for the
 * String methods, Java serialization for the Serializable ones. A value read after its lifetime is
 * deleted and reads as null.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * One instance per cache directory; any Context of the app gives the same one.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * Stored without a lifetime.
     */
    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * saveTime is the lifetime in seconds; 0 or less keeps the value until it is replaced or
     * removed.
     */
    public void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(UTF_8), saveTime);
    }

    /**
     * saveTime is the lifetime in seconds; 0 or less keeps the value until it is replaced or
     * removed. A value that can't be serialized is not stored.
     */
    public void put(String key, Serializable value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray(), saveTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * null when absent or expired.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF_8);
    }

    /**
     * null when absent, expired or not readable as an object.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        synchronized (this) {
            return fileOf(key).delete();
        }
    }

    private File fileOf(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Written to a temporary file first and then renamed, so a reader never sees half a value.
     */
    private void write(String key, byte[] data, int saveTime) {
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        synchronized (this) {
            if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
                return;
            }
            File file = fileOf(key);
            File temp = new File(mCacheDir, file.getName() + ".tmp");
            DataOutputStream out = null;
            try {
                out = new DataOutputStream(new FileOutputStream(temp));
                out.writeLong(expiry);
                out.write(data);
                out.close();
                out = null;
                if (!temp.renameTo(file)) {
                    temp.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                temp.delete();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private byte[] read(String key) {
        synchronized (this) {
            File file = fileOf(key);
            if (!file.exists()) {
                return null;
            }
            DataInputStream in = null;
            try {
                in = new DataInputStream(new FileInputStream(file));
                long expiry = in.readLong();
                if (expiry > 0 && System.currentTimeMillis() > expiry) {
                    in.close();
                    in = null;
                    file.delete();
                    return null;
                }
                byte[] data = new byte[(int) file.length() - 8];
                in.readFully(data);
                return data;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
