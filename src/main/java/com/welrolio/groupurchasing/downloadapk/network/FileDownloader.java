/*
 * Downloads one URL into a local file with several threads at once. The constructor picks the file
 * name from the URL and asks the server for the content length, and download then pre-sizes the
 * file, splits it into equal byte ranges and runs downloadPart for each range on its own thread.
 * Each thread writes at its own offset and adds its bytes to the shared downloaded array through
 * the synchronized append, whose running total is passed to the listener.
 */
package com.welrolio.groupurchasing.downloadapk.network;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载一个文件：构造时取得文件大小，download 时按线程数分段（Range）下载到保存目录。
 * 在后台线程中使用。
 */
public class FileDownloader {

    private static final int TIMEOUT = 15 * 1000;

    private final String downloadUrl;
    private final int threadNum;
    private int fileSize;
    private File saveFile;
    private final int[] downloaded;

    public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum) {
        this.downloadUrl = downloadUrl;
        this.threadNum = threadNum < 1 ? 1 : threadNum;
        this.downloaded = new int[this.threadNum];
        if (!fileSaveDir.exists()) {
            fileSaveDir.mkdirs();
        }
        // The name is the text after the last slash, cut at any query, so a URL ending in
        // /app.apk?v=2 gives app.apk; an empty result falls back to download.apk.
        String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf('?'));
        }
        saveFile = new File(fileSaveDir, name.length() == 0 ? "download.apk" : name);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setRequestMethod("GET");
            // Only a 200 reply sets the size: any other code leaves it 0 and a missing length
            // gives -1, and download refuses to run in either case.
            if (conn.getResponseCode() == 200) {
                fileSize = conn.getContentLength();
            }
            conn.disconnect();
        } catch (Exception e) {
            fileSize = 0;
        }
    }

    public int getFileSize() {
        return fileSize;
    }

    public File getSaveFile() {
        return saveFile;
    }

    /**
     * Adds size to one part's counter and returns the sum over all parts; it is synchronized
     * because every worker calls it, and append(0, 0) only reads the total.
     */
    private synchronized int append(int part, int size) {
        downloaded[part] += size;
        int total = 0;
        for (int d : downloaded) {
            total += d;
        }
        return total;
    }

    /**
     * 下载，返回已下载的字节数；任一段失败时抛出异常
     */
    public int download(final DownloadProgressListener listener) throws Exception {
        if (fileSize <= 0) {
            throw new IllegalStateException("unknown file size: " + downloadUrl);
        }
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        file.setLength(fileSize);
        file.close();
        // Ceiling division: fileSize 10 with 3 threads gives block 4, so the parts cover 0-3, 4-7
        // and 8-9, the last clipped by Math.min.
        final int block = (fileSize + threadNum - 1) / threadNum;
        final Exception[] error = new Exception[1];
        Thread[] threads = new Thread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            final int part = i;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Range ends are inclusive, hence the -1; with fileSize 2 and 3 threads,
                        // part 2 gets start 2 and end 1, which downloadPart returns from at once.
                        downloadPart(part, part * block, Math.min(fileSize, (part + 1) * block) - 1, listener);
                    } catch (Exception e) {
                        error[0] = e;
                    }
                }
            });
            threads[i].start();
        }
        for (Thread t : threads) {
            t.join();
        }
        if (error[0] != null) {
            throw error[0];
        }
        return append(0, 0);
    }

    private void downloadPart(int part, int start, int end, DownloadProgressListener listener) throws Exception {
        if (start > end) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            in = conn.getInputStream();
            // 服务器不支持分段时整个文件都会返回，只取本段
            long skip = conn.getResponseCode() == 206 ? 0 : start;
            // A 206 reply begins at the requested offset; any other reply is taken as the whole
            // file, so the bytes before start are skipped.
            while (skip > 0) {
                skip -= in.skip(skip);
            }
            out = new RandomAccessFile(saveFile, "rwd");
            out.seek(start);
            byte[] buffer = new byte[8192];
            // remaining caps reads at this part's length, so a full-file reply stops at end
            // instead of overwriting later parts.
            int remaining = end - start + 1;
            int len;
            while (remaining > 0 && (len = in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, len);
                remaining -= len;
                // The listener gets the total across all parts and is called on this worker
                // thread.
                int total = append(part, len);
                if (listener != null) {
                    listener.onDownloadSize(total);
                }
            }
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }
}
