package com.dc.angry.lib_ad_dc.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;

/**
 * Fetches a placement's video on a worker thread: each url is a prefix, tried with the placement id
 * appended, in turn until one answers 2xx. The body goes to a ".part" file that becomes the file
 * only when complete. After timeout seconds in all it gives up. The listener runs on the main thread.
 */
public class Downloader {

    public static void download(Activity activity, Iterator<String> urlIterator, String placementId, File file, int timeout, DownloadListener listener) {
        long deadline = System.currentTimeMillis() + timeout * 1000L;
        new Thread(() -> {
            Exception error = new IOException("no url");
            while (urlIterator.hasNext()) {
                try {
                    fetch(new URL(urlIterator.next() + placementId), file, deadline);
                    activity.runOnUiThread(listener::onSuccess);
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }
            Exception cause = error;
            activity.runOnUiThread(() -> listener.onError(cause));
        }, "dc-ad-download").start();
    }

    private static void fetch(URL url, File file, long deadline) throws IOException {
        int left = remaining(deadline);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(left);
        connection.setReadTimeout(left);
        File part = new File(file.getPath() + ".part");
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    remaining(deadline);
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            part.delete();
            connection.disconnect();
        }
    }

    private static int remaining(long deadline) throws SocketTimeoutException {
        long left = deadline - System.currentTimeMillis();
        if (left <= 0) {
            throw new SocketTimeoutException("download timed out");
        }
        return (int) Math.min(left, Integer.MAX_VALUE);
    }

    public interface DownloadListener {
        void onSuccess();

        void onError(Exception e);
    }
}
