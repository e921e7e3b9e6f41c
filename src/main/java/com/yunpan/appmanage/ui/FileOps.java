/*
 * Performs the file manager's work on local files: building list rows, deleting, copying and
 * moving trees, and packing to or unpacking from zip, 7z and tar archives. The methods share no
 * state, and each folder walk recurses depth-first. compress picks a writer from the destination's
 * extension and hands folders to add7z or addTar, which name each entry by joining the parent's
 * entry name and the child's name with "/". extract makes the target folder and calls unpack,
 * which sends each 7z and tar entry through target to keep it inside that folder, then removes the
 * folder again if it made it and unpacking threw.
 */
package com.yunpan.appmanage.ui;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZMethodConfiguration;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.PasswordRequiredException;

import org.tukaani.xz.LZMA2Options;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.adapters.FileItem;

/** The file manager's work on real files: copy, move, delete, compress and extract. */
public final class FileOps {
    private FileOps() {
    }

    /**
     * The row of a file or folder: a folder's size is -1, or -2 when it cannot be listed; parent
     * is the folder holding it and date its last change.
     */
    public static FileItem item(File file) {
        boolean dir = file.isDirectory();
        // list() returns null when a folder cannot be read, which gives the -2 size; a readable
        // folder, even an empty one, gets an array and so -1.
        FileItem item = new FileItem(file.getName(), dir ? (file.list() == null ? -2 : -1) : file.length(), file.getPath(), true);
        item.directory = dir;
        item.parent = file.getParent();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; a
        // missing file has lastModified 0, so it shows the epoch in local time.
        item.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
        return item;
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean delete(File file) {
        // Links are not followed, so deleting a link to a folder removes only the link; listFiles
        // is null for plain files, which ends the recursion.
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's failure is not reported directly; it surfaces as the parent's delete
                // returning false because the folder is still not empty.
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies a file, or a folder with everything in it, to dst. */
    public static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            // Canonical paths resolve links and .. before the test, and the separator suffix keeps
            // /a/bc from counting as inside /a/b; copying /a/b into /a/b/c is refused because the
            // walk would keep finding its own output.
            if (dst.getCanonicalPath().startsWith(src.getCanonicalPath() + File.separator)) {
                throw new IOException("不能复制到自身的子目录");
            }
            // An existing folder at dst is merged into rather than replaced.
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("无法创建目录");
            }
            for (File child : src.listFiles()) {
                copy(child, new File(dst, child.getName()));
            }
        } else {
            // FileOutputStream truncates an existing dst, so a file copied onto an existing file
            // replaces it.
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                in.transferTo(out);
            }
            dst.setLastModified(src.lastModified());
        }
    }

    /** Moves src to dst: a rename where it can, else a copy and a delete. */
    public static void move(File src, File dst) throws IOException {
        // renameTo can fail, for example across file systems; src is deleted only after copy
        // returns without throwing, so a failed copy leaves src in place.
        if (!src.renameTo(dst)) {
            copy(src, dst);
            delete(src);
        }
    }

    /** The level number of the compress dialog's level titles. */
    public static int level(String title) {
        // Any title not listed gives 5; 0 means stored without compression in compress.
        return switch (title) {
            case "仅存储" -> 0;
            case "极速" -> 1;
            case "快速" -> 3;
            case "最大" -> 7;
            default -> 5;
        };
    }

    /** Packs src into dst by dst's extension (.zip, .tar, .7z); a password applies to .zip only. */
    public static void compress(File src, File dst, int level, String password) throws IOException {
        String name = dst.getName().toLowerCase();
        if (name.endsWith(".zip")) {
            ZipParameters params = new ZipParameters();
            // Level 0 stores entries uncompressed; any other level picks the CompressionLevel with
            // the same number, so 7 selects the one whose getLevel is 7, and a number with no
            // match leaves the parameters' default level.
            if (level == 0) {
                params.setCompressionMethod(CompressionMethod.STORE);
            } else {
                for (CompressionLevel l : CompressionLevel.values()) {
                    if (l.getLevel() == level) {
                        params.setCompressionLevel(l);
                    }
                }
            }
            // An empty password counts as none, and the archive is then written unencrypted.
            boolean secret = password != null && !password.isEmpty();
            if (secret) {
                params.setEncryptFiles(true);
                params.setEncryptionMethod(EncryptionMethod.AES);
            }
            try (ZipFile zip = secret ? new ZipFile(dst, password.toCharArray()) : new ZipFile(dst)) {
                if (src.isDirectory()) {
                    zip.addFolder(src, params);
                } else {
                    zip.addFile(src, params);
                }
            }
        } else if (name.endsWith(".7z")) {
            try (SevenZOutputFile out = new SevenZOutputFile(dst)) {
                // Level 0 copies bytes unchanged; any other level is passed to LZMA2 as its
                // preset, so 7 gives LZMA2Options preset 7.
                out.setContentMethods(Collections.singletonList(level == 0 ? new SevenZMethodConfiguration(SevenZMethod.COPY)
                        : new SevenZMethodConfiguration(SevenZMethod.LZMA2, new LZMA2Options(level))));
                add7z(out, src, src.getName());
            }
        } else {
            try (TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(dst))) {
                // POSIX mode lets entry names exceed the classic 100-character tar name field.
                out.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
                addTar(out, src, src.getName());
            }
        }
    }

    /**
     * Writes an entry for file under name, then recurses with name/child, so the top entry is
     * src's own name: a folder docs holding a.txt yields docs and docs/a.txt.
     */
    static void add7z(SevenZOutputFile out, File file, String name) throws IOException {
        out.putArchiveEntry(out.createArchiveEntry(file, name));
        if (file.isFile()) {
            out.write(file.toPath());
        }
        // Folder entries are closed too, since each put must be matched by a close before the next
        // entry starts.
        out.closeArchiveEntry();
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add7z(out, child, name + "/" + child.getName());
            }
        }
    }

    /**
     * Walks the tree the same way as add7z; TarArchiveEntry takes size and mode from the file, and
     * the bytes copied below must match that size.
     */
    static void addTar(TarArchiveOutputStream out, File file, String name) throws IOException {
        out.putArchiveEntry(new TarArchiveEntry(file, name));
        if (file.isFile()) {
            Files.copy(file.toPath(), out);
        }
        out.closeArchiveEntry();
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                addTar(out, child, name + "/" + child.getName());
            }
        }
    }

    /** Whether the archive can only be read with a password. */
    public static boolean needsPassword(File archive) throws IOException {
        String name = archive.getName().toLowerCase();
        if (name.endsWith(".zip")) {
            try (ZipFile zip = new ZipFile(archive)) {
                // For zip, the answer comes from the archive's headers alone.
                return zip.isEncrypted();
            }
        }
        if (name.endsWith(".7z")) {
            // For 7z, each entry with data is opened and one byte is read; an encrypted archive
            // throws PasswordRequiredException while opening or reading, which answers true. Other
            // extensions and unencrypted 7z give false.
            try (SevenZFile sz = SevenZFile.builder().setFile(archive).get()) {
                for (SevenZArchiveEntry entry : sz.getEntries()) {
                    if (entry.hasStream()) {
                        sz.getInputStream(entry).read();
                    }
                }
            } catch (PasswordRequiredException e) {
                return true;
            }
        }
        return false;
    }

    /** Unpacks a .zip, .7z, .tar, .tar.gz or .tgz archive into dir; password may be null. A dir it made goes again on failure. */
    public static void extract(File archive, File dir, String password) throws IOException {
        // mkdirs returns false when dir already exists, so an existing folder is never deleted on
        // failure; only a folder this call created is removed, together with any partial output.
        boolean made = dir.mkdirs();
        try {
            unpack(archive, dir, password);
        } catch (IOException e) {
            if (made) {
                delete(dir);
            }
            throw e;
        }
    }

    static void unpack(File archive, File dir, String password) throws IOException {
        String name = archive.getName().toLowerCase();
        if (name.endsWith(".zip")) {
            // An empty password is treated as no password.
            try (ZipFile zip = password == null || password.isEmpty() ? new ZipFile(archive) : new ZipFile(archive, password.toCharArray())) {
                for (FileHeader header : zip.getFileHeaders()) {
                    // An interrupted job (取消) stops between entries.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("已取消");
                    }
                    // zip4j writes each entry under dir itself; zip entries do not go through
                    // target.
                    zip.extractFile(header, dir.getPath());
                }
            }
        } else if (name.endsWith(".7z")) {
            SevenZFile.Builder builder = SevenZFile.builder().setFile(archive);
            if (password != null && !password.isEmpty()) {
                builder.setPassword(password.toCharArray());
            }
            try (SevenZFile sz = builder.get()) {
                // Entries are read in order, and getInputStream returns the data of the current
                // entry.
                for (SevenZArchiveEntry entry = sz.getNextEntry(); entry != null; entry = sz.getNextEntry()) {
                    File out = target(dir, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        // A file's entry can come before its folder's entry, so parents are made
                        // first; REPLACE_EXISTING lets a second extraction overwrite earlier
                        // files.
                        out.getParentFile().mkdirs();
                        try (InputStream in = sz.getInputStream(entry)) {
                            Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        } else {
            // Any name not ending in .zip or .7z is read as tar, gunzipped first for .gz or .tgz;
            // backup.tar.gz is decompressed and then read as tar.
            InputStream raw = new BufferedInputStream(new FileInputStream(archive));
            if (name.endsWith(".gz") || name.endsWith(".tgz")) {
                raw = new GzipCompressorInputStream(raw);
            }
            try (ArchiveInputStream<TarArchiveEntry> in = new TarArchiveInputStream(raw)) {
                for (ArchiveEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                    File out = target(dir, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        // Copying from in stops at the current entry's end, because the tar stream
                        // reports end of data at each entry boundary.
                        Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /** The file an entry unpacks to; an entry naming a place outside dir is refused. */
    static File target(File dir, String entry) throws IOException {
        File out = new File(dir, entry);
        // Canonical form resolves .., so with dir /d the entry ../e becomes /e, fails the prefix
        // test and is refused.
        if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("压缩包内路径无效：" + entry);
        }
        return out;
    }
}
