/*
 * Copies one file onto another through NIO channels. Private close helpers swallow their own
 * IOException, so each stream and channel is released on its own even if another fails.
 */
package com.melvodex.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtil {

    /**
     * copy源文件到目标文件
     *
     * @param src 源文件File类型
     * @param dst 目标文件File类型
     */
    public static void nioTransferCopy(File src, File dst) {
        // A null source does nothing.
        if (null != src) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            try {
                inputStream = new FileInputStream(src);
                // Opening the destination creates it or truncates it before any byte is copied.
                outputStream = new FileOutputStream(dst);
                inputChannel = ((FileInputStream) inputStream).getChannel();
                outputChannel = ((FileOutputStream) outputStream).getChannel();
                long size = inputChannel.size();
                long position = 0;
                // transferTo may move fewer bytes than asked, so the position advances by each
                // count. For a 10 MB file, if the first call moves 8 MB, the next asks for the
                // remaining 2 MB. A count of zero or less stops the loop rather than spinning.
                while (position < size) {
                    long count = inputChannel.transferTo(position, size - position, outputChannel);
                    if (count <= 0) {
                        break;
                    }
                    position += count;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing a file stream also closes its channel, so the following channel close is
                // then a no-op.
                close(inputStream);
                close(inputChannel);
                close(outputStream);
                close(outputChannel);
            }
        }
    }


    private static void close(FileChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void close(OutputStream os) {
        if (os == null) {
            return;
        }
        try {
            // Flushing before closing pushes out any buffered bytes.
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void close(InputStream is) {
        if (is == null) {
            return;
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
