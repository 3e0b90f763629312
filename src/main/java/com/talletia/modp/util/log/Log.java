/*
 * Appends leveled, timestamped lines to a UTF-8 log file and rotates it into numbered backups by
 * size. Static open builds the .log path, then creates and caches one instance per path in a map
 * shared by all instances. close removes the instance from that map, and write and clear look it
 * up there first, so a closed instance rejects further use. Each accepted write formats one line,
 * lets writeFile rotate the files if the size limit would be reached, then writes and flushes the
 * line through the instance's writer.
 */
package com.talletia.modp.util.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class Log
{

    /**
     * Tag and content lengths are measured in bytes from getBytes and must be strictly below the
     * limit, so a 32-byte tag is rejected.
     */
    private static final int LOG_TAG_MAX_LENGTH = 32;

    private static final int LOG_CONTENT_MAX_LENGTH = 1024;

    public static final int WRITE_LOG_SUCCESS = 0;

    public static final int WRITE_LOG_FAIL = 1;

    /**
     * Returned by write when the level is below the minimum; nothing is written.
     */
    public static final int WRITE_LOG_LEVEL_ERROR = -1;

    public static final int NONE_INSTANCE_FOUND_FAIL = 3;

    public static final int CLEAR_OLD_FAIL = 1;

    public static final int CLEAR_LOG_SUCCESS = 0;

    private static final int CLEAR_LOG_FAIL = 2;

    public static final int LEVEL_DEBUG = 1;

    public static final int LEVEL_INFO = 2;

    public static final int LEVEL_WARNING = 3;

    public static final int LEVEL_ERROR = 4;

    private static final String FORMAT_UTF8 = "UTF-8";

    private static final char[] LOG_LEVEL = {'D', 'I', 'W', 'E'};

    private static final String BLANK_SPACE = " ";

    private static final String H_LINE = "_";

    private static final String FILE_TYPE = ".log";

    private static final String SLANT = "/";

    /**
     * Guards only instance creation in open; cache reads and removals elsewhere do not take it.
     */
    private static ReentrantLock locker = new ReentrantLock();

    /**
     * Cache of open instances keyed by full file path, including the .log suffix; write and clear
     * use membership here to tell whether an instance is still open.
     */
    private static HashMap<String, Log> hashMap = new HashMap<String, Log>();

    /**
     * Stays 0 until open assigns it; 0 lets every level through in write, and getMinLevel reports
     * it as LEVEL_DEBUG.
     */
    private int logLevel;

    private BufferedWriter bw = null;

    private File file;

    private final long defaultFileSize = 1 * 1024 * 1024;

    private final int defaultFileNum = 2;

    private final long maxFileSize = 5 * 1024 * 1024;

    private final int maxFileNum = 10;

    /**
     * Counts the current file too, so 2 means the current file plus one backup.
     */
    private int fileNum = defaultFileNum;

    private long fileSize = defaultFileSize;

    public int getMinLevel() {
        return (this.logLevel == 0 ? LEVEL_DEBUG : this.logLevel);
    }

    public void setMinLevel(int logLevel) {
        // Out-of-range values are ignored silently, keeping the previous minimum.
        if (logLevel < LEVEL_DEBUG || logLevel > LEVEL_ERROR) {
            return;
        }
        this.logLevel = logLevel;
    }

    public void setFileNum(int fileNum) {
        // Clamped to the range 2 to 10: 15 becomes 10 and 1 becomes 2.
        if (fileNum > maxFileNum) {
            this.fileNum = maxFileNum;
        } else if (fileNum < defaultFileNum) {
            this.fileNum = defaultFileNum;
        } else {
            this.fileNum = fileNum;
        }
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileSize(long size) {
        // Clamped to between 1 MiB and 5 MiB; 512 KiB becomes 1 MiB.
        if (size > maxFileSize) {
            this.fileSize = maxFileSize;
        } else if (size < defaultFileSize) {
            this.fileSize = defaultFileSize;
        } else {
            this.fileSize = size;
        }
    }

    public long getFileSize() {
        return fileSize;
    }

    public static Log open(String filePath, String appId) {
        // A blank directory or id gives null; otherwise "logs" and "app" open "logs/app.log" at
        // LEVEL_DEBUG.
        if (filePath == null || "".equals(filePath.trim())
                || appId == null || "".equals(appId.trim())) {
            return null;
        }
        return open(filePath + SLANT + appId + FILE_TYPE, LEVEL_DEBUG);
    }

    public static Log open(String FileName, int level) {
        // A null, blank or slash-ending name, or a level outside 1 to 4, gives null.
        if (checkFilename(FileName) || checkLevelIllegal(level)) {
            return null;
        }

        if (!FileName.endsWith(FILE_TYPE)) {
            FileName += FILE_TYPE;
        }
        // Instances are cached by full file name, so reopening the same name returns the cached
        // instance and ignores the new level. The lock covers only creation; the cache is read
        // again under it, so two threads opening the same name share one instance.
        Log log = hashMap.get(FileName);
        if (log == null) {
            locker.lock();
            try {
                log = hashMap.get(FileName);
                if (log != null) {
                    return log;
                }
                log = new Log(FileName);
                // create runs before caching; if it throws IOException, nothing is stored and null
                // is returned.
                log.create(FileName);
                log.logLevel = level;
                hashMap.put(FileName, log);
            } catch (IOException e) {
                return null;
            } finally {
                locker.unlock();
            }
        }
        return log;
    }

    private Log(String file) {
        logPath = file;
    }

    private String logPath;

    /**
     * Afterwards write on this object throws NullPointerException and clear returns
     * NONE_INSTANCE_FOUND_FAIL, because both look up its path in the cache.
     */
    public synchronized void close() {
        try {
            if (bw != null) {
                bw.close();
            }
            hashMap.remove(this.logPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized int clear() {
        int ret = CLEAR_LOG_SUCCESS;
        Log log = hashMap.get(this.logPath);
        if (log == null) {
            ret = NONE_INSTANCE_FOUND_FAIL;
        } else {
            String fileN = getFileName();
            // Deletes backups _1, _2 and so on up to fileNum - 1, stopping at the first missing
            // one, so backups after a gap stay in place.
            for (int n = 1; n < fileNum; n++) {
                File tFile = new File(fileN + H_LINE + n + FILE_TYPE);
                if (!tFile.exists()) {
                    break;
                }
                tFile.delete();
            }
            try {
                if (bw != null) {
                    bw.close();
                }
                // Reopening without append truncates the current file to empty.
                bw = createBufferedWriter(file, false);
            } catch (IOException e) {
                ret = CLEAR_OLD_FAIL;
            }
        }
        return ret;
    }

    /**
     * Each level method returns WRITE_LOG_SUCCESS, WRITE_LOG_FAIL or WRITE_LOG_LEVEL_ERROR; the
     * declared NullPointerException comes from write when the log is closed.
     */
    public int debug(String tag, String content) throws NullPointerException {
        return write(LEVEL_DEBUG, tag, content);
    }

    public int info(String tag, String content) throws NullPointerException {
        return write(LEVEL_INFO, tag, content);
    }

    public int warning(String tag, String content) throws NullPointerException {
        return write(LEVEL_WARNING, tag, content);
    }

    public int error(String tag, String content) throws NullPointerException {
        return write(LEVEL_ERROR, tag, content);
    }

    private synchronized int write(int lev, String tag, String content) {
        int flag = WRITE_LOG_SUCCESS;
        Log log = hashMap.get(this.logPath);
        if (log == null) {
            throw new NullPointerException("This Log Object is closed!");
        }
        // With minimum LEVEL_WARNING (3), debug and info return -1 while warning and error are
        // written.
        if (lev < this.logLevel) {
            flag = WRITE_LOG_LEVEL_ERROR;
        } else {
            try {
                // A null, empty, blank or too-long tag or content throws here, and the catch below
                // turns it into WRITE_LOG_FAIL instead of letting it reach the caller.
                checkStrParam(tag, LOG_TAG_MAX_LENGTH);
                checkStrParam(content, LOG_CONTENT_MAX_LENGTH);
                // writeFile returns true on failure, so true maps to WRITE_LOG_FAIL.
                if (writeFile(getLogContent(lev, tag, content,
                        "yyyy-MM-dd HH:mm:ss"))) {
                    flag = WRITE_LOG_FAIL;
                }
            } catch (IOException e) {
                flag = WRITE_LOG_FAIL;
            } catch (RuntimeException e) {
                flag = WRITE_LOG_FAIL;
            }
        }
        return flag;
    }

    private static boolean checkLevelIllegal(int level) {
        if (level != LEVEL_DEBUG && level != LEVEL_INFO
                && level != LEVEL_ERROR && level != LEVEL_WARNING) {
            return true;
        }
        return false;
    }

    private static boolean checkFilename(String filePath) {
        return (filePath == null || "".equals(filePath.trim()) || filePath
                .endsWith(SLANT));
    }

    private void create(String filePath) throws IOException {
        File pFile = new File(filePath);
        // For a new path, missing parent directories are created; a bare name with no parent
        // throws, which makes open return null.
        if (!pFile.isFile() && !pFile.isDirectory()) {
            File parentFile = pFile.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            } else {
                throw new IOException();
            }
        }
        this.file = pFile;
        this.logPath = filePath;
        // Append mode keeps existing content when the same file is opened again.
        bw = createBufferedWriter(pFile, true);

    }

    private BufferedWriter createBufferedWriter(File pFile, boolean isAppend)
            throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                pFile, isAppend), FORMAT_UTF8));
    }

    private boolean writeFile(String content) throws IOException {
        // The file's length on disk plus the content's character count is compared with the limit;
        // reaching it rotates first, so the new line starts a fresh file.
        if (this.file.length() + content.length() < this.fileSize) {
            if (!writeToFile(content)) {
                return false;
            }
        } else {
            deleteOldFile();
            if (!writeToFile(content)) {
                return false;
            }
        }
        return true;
    }

    private boolean writeToFile(String content) throws IOException {
        // Returns false on success and true when no writer is open, matching writeFile's
        // true-means-failure result.
        boolean isFailure = true;
        if (bw == null) {
            return isFailure;
        }
        bw.write(content);
        // Flushing each line keeps the on-disk length read by writeFile up to date.
        bw.flush();
        return false;
    }

    private String getLogContent(int lev, String tag, String content,
            String formatStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        StringBuffer sb = new StringBuffer();
        sb.append(dateFormat.format(new Date()));
        sb.append(BLANK_SPACE);
        // Levels 1 to 4 index D, I, W, E; a warning with tag "net" and content "timeout" yields
        // the timestamp, then "W net timeout" and a newline.
        sb.append(LOG_LEVEL[lev - 1]);
        sb.append(BLANK_SPACE).append(tag).append(BLANK_SPACE).append(content)
                .append("\n");
        return sb.toString();
    }

    private String getFileName() {
        // Cuts from the last ".log" on, so "logs/app.log" becomes "logs/app", the base for backups
        // such as "logs/app_1.log".
        String fileName = logPath;
        int index = fileName.lastIndexOf(FILE_TYPE);
        if (index == -1) {
            return fileName;
        }
        return fileName.substring(0, index);
    }

    private void deleteOldFile() throws IOException {
        // The writer is closed first so the current file is released before it is renamed.
        if (this.bw != null) {
            this.bw.close();
        }
        String fileN = getFileName();
        // Works from the highest index down: with fileNum 3, app_2.log is deleted, then app_1.log
        // becomes app_2.log, so no rename lands on a backup not yet moved.
        for (int i = this.fileNum - 1; i > 0; i--) {
            File tFile = new File(fileN + H_LINE + i + FILE_TYPE);
            if (tFile.exists() && tFile.exists()) {
                if (i != this.fileNum - 1) {
                    tFile.renameTo(new File(fileN + H_LINE + (i + 1) + FILE_TYPE));
                } else {
                    tFile.delete();
                }
            }
        }
        // The current file becomes backup _1, and a writer is reopened at the original path in
        // append mode, which after the rename starts an empty file.
        file.renameTo(new File(fileN + H_LINE + 1 + FILE_TYPE));
        file = new File(logPath);
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(
                file, true), FORMAT_UTF8);
        bw = new BufferedWriter(osw);
    }

    private void checkStrParam(String param, int len) {
        if (param == null || "".equals(param)) {
            throw new NullPointerException("param is null");
        } else if ("".equals(param.trim())) {
            throw new IllegalArgumentException("param is space");
        } else {
            // A limit of 0 turns off the length check.
            if (len != 0 && param.getBytes().length >= len) {
                throw new IllegalArgumentException("param length more then "
                        + len);
            }
        }
    }
}
