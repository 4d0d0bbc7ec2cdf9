/*
 * Keeps ad images on disk by URL through one shared instance. Each URL is hashed with MD5 into a
 * 32-digit hex key, and the DiskJournal of the current context's cache directory stores or finds
 * the file under that key. Lookups turn an I/O failure into a miss, while put lets the failure
 * reach the caller.
 */
package com.adsdk.ad.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ad.init.AppContext;
import io.line.DiskJournal;

/**
 * The ad images, downloaded by URL and kept on disk in a DiskJournal in the SDK context's cache
 * directory (key: the MD5 of the URL).
 */
public final class ImageCache {

    private static final ImageCache instance = new ImageCache();
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; the journal trims the cache once its entries exceed
     * this.
     */
    private static final long MAX_SIZE = 50L * 1024 * 1024;

    DiskJournal journal;
    private File directory;

    public static ImageCache getInstance() {
        return instance;
    }

    /**
     * The journal of the current context's cache directory, opened on first use.
     */
    private synchronized DiskJournal journal() throws IOException {
        File dir = new File(AppContext.getInstance().getContext().getCacheDir(), "vivo_ad_images");
        // Reopens the journal when the context's cache directory differs from the one last opened,
        // so images always go to the current directory.
        if (journal == null || !dir.equals(directory)) {
            journal = DiskJournal.open(dir, MAX_SIZE);
            directory = dir;
        }
        return journal;
    }

    private File file(String url) {
        try {
            // An I/O error opening or reading the journal counts as not cached, so isCached and
            // getBitmap never throw it.
            return journal().get(key(url));
        } catch (IOException e) {
            return null;
        }
    }

    public boolean isCached(String url) {
        return file(url) != null;
    }

    /**
     * Null when the URL is not cached; BitmapFactory.decodeFile can also return null for a file it
     * cannot decode.
     */
    public Bitmap getBitmap(String url) {
        File file = file(url);
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public void put(String url, byte[] data) throws IOException {
        journal().put(key(url), data);
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // The padding keeps the key at 32 hex digits, since BigInteger drops leading zeros: a
            // digest whose first byte is 0x0a would otherwise give 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}
