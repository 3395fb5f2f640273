package com.norrevo.net.netroid.cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 磁盘缓存：每个键一个文件，保存原始返回内容、字符集和过期时间；总大小超过上限时删除最旧的文件
 */
public class DiskCache {

    /**
     * Written first in every file. A file that starts with any other int is treated as corrupt and
     * is deleted on read.
     */
    private static final int MAGIC = 0x4e524331;

    private final File mRootDirectory;
    private final long mMaxCacheSizeInBytes;

    /**
     * The limit applies to the sum of all files in rootDirectory and is checked after each write.
     */
    public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    /**
     * 取缓存，没有或读取失败时返回null；过期与否由调用方用isExpired()判断
     */
    public synchronized Entry getEntry(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // The read order must match putEntry: magic, expire time, charset, data length, data.
            // A truncated file ends in EOFException and is deleted below.
            if (in.readInt() != MAGIC) {
                throw new IOException("bad cache file");
            }
            long expireTime = in.readLong();
            String charset = in.readUTF();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            Entry entry = new Entry(data, charset);
            entry.expireTime = expireTime;
            return entry;
        } catch (IOException e) {
            // An unreadable file is removed so that the next put for this key starts from an empty
            // slot.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 写入缓存，然后把总大小收缩到上限以内
     */
    public synchronized void putEntry(String key, Entry entry) {
        if (!mRootDirectory.exists() && !mRootDirectory.mkdirs()) {
            return;
        }
        File file = getFileForKey(key);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeInt(MAGIC);
            out.writeLong(entry.expireTime);
            // A null charset is stored as UTF-8, so an entry read back never has a null charset.
            out.writeUTF(entry.charset == null ? "UTF-8" : entry.charset);
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            // The stream is closed here and nulled so finally does not close it twice. The partial
            // file is deleted and pruning is skipped.
            closeQuietly(out);
            out = null;
            file.delete();
            return;
        } finally {
            closeQuietly(out);
        }
        pruneIfNeeded();
    }

    private void pruneIfNeeded() {
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= mMaxCacheSizeInBytes) {
            return;
        }
        // Oldest modification time comes first. Comparing signs avoids the overflow of casting the
        // long difference to int.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = a.lastModified() - b.lastModified();
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });
        for (File file : files) {
            if (total <= mMaxCacheSizeInBytes) {
                break;
            }
            long length = file.length();
            // A file that cannot be deleted still counts toward total, so the loop may end with
            // the directory still over the limit.
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private File getFileForKey(String key) {
        int firstHalfLength = key.length() / 2;
        String name = String.valueOf(key.substring(0, firstHalfLength).hashCode())
                + String.valueOf(key.substring(firstHalfLength).hashCode());
        return new File(mRootDirectory, name);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 一条缓存：原始内容、字符集、过期时间（毫秒时间戳）
     */
    public static class Entry {
        public final byte[] data;
        public final String charset;
        public long expireTime;

        public Entry(byte[] data, String charset) {
            this.data = data;
            this.charset = charset;
        }

        /**
         * expireTime is in milliseconds since the epoch; the default of 0 is always expired.
         */
        public boolean isExpired() {
            return expireTime < System.currentTimeMillis();
        }
    }
}
