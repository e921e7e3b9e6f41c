/*
 * Lists, downloads and deletes remote entries by connection type, and each call opens and closes
 * its own session: a token-authenticated HTTP API for the cloud disks, smbj for SMB, Commons Net
 * for FTP and FTPS, and OkHttp PROPFIND, GET and DELETE for WebDAV. Listings become Device entries
 * through entry. Downloads stream through copy, which writes the local file, reports whole-percent
 * progress and stops on the entry's cancel flag.
 */
package app.net;

import android.util.Xml;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.share.DiskShare;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.ConnectionConfig;
import app.core.AppState;
import app.model.DownloadProgress;
import io.reactivex.Emitter;
import model.Device;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.DeviceState;

/**
 * The remote side of a connection, by its type: 1 and 2 the cloud disks, 3 SMB, 4 FTP, 5 FTPS,
 * 7 WebDAV. Paths are '/'-separated below the connection's root, "" for the root itself.
 */
public final class Storage {
    /**
     * One shared client serves cloud, WebDAV and plain URL requests, so connections are pooled; it
     * allows 10 s to connect and 30 s between reads.
     */
    public static final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private Storage() {
    }

    /** The folder's entries. */
    public static List<Device> list(ConnectionConfig c, String path) throws Exception {
        List<Device> list = new ArrayList<>();
        switch (c.type) {
            case 1, 2 -> {
                // The cloud reply must be a JSON array whose objects carry name, dir, size and
                // time in epoch milliseconds; a missing key throws JSONException.
                JSONArray a = new JSONArray(cloud(c, "list", path).body().string());
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    list.add(entry(path, o.getString("name"), o.getBoolean("dir"), o.getLong("size"), o.getLong("time")));
                }
            }
            case 3 -> {
                try (SMBClient client = new SMBClient(); Connection conn = client.connect(c.host, c.port)) {
                    DiskShare share = share(c, conn);
                    for (FileIdBothDirectoryInformation f : share.list(smbPath(c, path))) {
                        if (f.getFileName().equals(".") || f.getFileName().equals("..")) continue;
                        boolean dir = (f.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0;
                        list.add(entry(path, f.getFileName(), dir, f.getEndOfFile(), f.getLastWriteTime().toEpochMillis()));
                    }
                }
            }
            case 4, 5 -> {
                FTPClient ftp = ftp(c);
                try {
                    // FTP paths are absolute from the server root: "" lists "/" and "a/b" lists
                    // "/a/b".
                    for (FTPFile f : ftp.listFiles("/" + path)) {
                        if (f.getName().equals(".") || f.getName().equals("..")) continue;
                        // A listing line without a parsable timestamp gets time 0, which entry
                        // shows as an empty date.
                        list.add(entry(path, f.getName(), f.isDirectory(), f.getSize(), f.getTimestamp() == null ? 0 : f.getTimestamp().getTimeInMillis()));
                    }
                } finally {
                    ftp.disconnect();
                }
            }
            case 7 -> {
                Request r = dav(c, path).method("PROPFIND", RequestBody.create(new byte[0])).header("Depth", "1").build();
                try (Response res = call(r)) {
                    XmlPullParser p = Xml.newPullParser();
                    p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                    p.setInput(new StringReader(res.body().string()));
                    String href = null, text = "";
                    boolean dir = false;
                    long size = 0, time = 0;
                    int seen = 0;
                    // Single pass over the multistatus XML: for each response element, href, size,
                    // date and the collection marker are gathered, and the entry is built at its
                    // closing tag.
                    for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                        if (e == XmlPullParser.START_TAG) {
                            if (p.getName().equals("response")) {
                                href = null;
                                dir = false;
                                // Reset for each response, so a file that follows a folder does
                                // not inherit the folder's dir flag, size or time.
                                size = time = 0;
                            } else if (p.getName().equals("collection")) {
                                dir = true;
                            }
                            text = "";
                        } else if (e == XmlPullParser.TEXT) {
                            text += p.getText();
                        } else if (e == XmlPullParser.END_TAG) {
                            switch (p.getName()) {
                                case "href" -> href = URLDecoder.decode(text.trim(), "UTF-8");
                                case "getcontentlength" -> size = Long.parseLong(text.trim());
                                case "getlastmodified" -> time = new Date(text.trim()).getTime();
                                case "response" -> {
                                    // The name is the last href segment after trailing slashes are
                                    // removed: "/dav/a/b/" gives "b" and "/dav/a/f.txt" gives
                                    // "f.txt".
                                    String name = href.replaceAll("/+$", "");
                                    name = name.substring(name.lastIndexOf('/') + 1);
                                    // The folder itself comes first and is not its own entry.
                                    if (seen++ > 0) list.add(entry(path, name, dir, size, time));
                                }
                                default -> { }
                            }
                        }
                    }
                }
            }
            default -> throw new IOException("开发中");
        }
        return list;
    }

    /** Copies the remote file to dst, reporting progress to out (if given); stops when the entry is cancelled. */
    public static void download(ConnectionConfig c, Device d, File dst, Emitter<Object> out) throws Exception {
        switch (c.type) {
            case 1, 2 -> {
                try (Response res = cloud(c, "file", d.path)) {
                    // contentLength is -1 when the reply has no length, which copy treats as an
                    // unknown total.
                    copy(res.body().byteStream(), res.body().contentLength(), dst, d, out);
                }
            }
            case 3 -> {
                try (SMBClient client = new SMBClient(); Connection conn = client.connect(c.host, c.port)) {
                    DiskShare share = share(c, conn);
                    try (com.hierynomus.smbj.share.File f = share.openFile(smbPath(c, d.path), EnumSet.of(AccessMask.GENERIC_READ), null,
                            SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null)) {
                        copy(f.getInputStream(), f.getFileInformation().getStandardInformation().getEndOfFile(), dst, d, out);
                    }
                }
            }
            case 4, 5 -> {
                FTPClient ftp = ftp(c);
                try {
                    // The size comes from listing the file itself; unless the listing returns
                    // exactly one entry, the total is -1 and no percentage can be shown.
                    FTPFile[] info = ftp.listFiles("/" + d.path);
                    InputStream in = ftp.retrieveFileStream("/" + d.path);
                    // retrieveFileStream returns null when the server refuses the transfer; the
                    // reply text then becomes the error.
                    if (in == null) throw new IOException(ftp.getReplyString().trim());
                    copy(in, info.length == 1 ? info[0].getSize() : -1, dst, d, out);
                    // completePendingCommand reads the transfer's final reply, so it must come
                    // after the data stream is closed, which copy does through its
                    // try-with-resources.
                    ftp.completePendingCommand();
                } finally {
                    ftp.disconnect();
                }
            }
            case 7 -> {
                try (Response res = call(dav(c, d.path).get().build())) {
                    copy(res.body().byteStream(), res.body().contentLength(), dst, d, out);
                }
            }
            default -> throw new IOException("开发中");
        }
    }

    /** Deletes the remote file or folder. */
    public static void delete(ConnectionConfig c, Device d) throws Exception {
        switch (c.type) {
            case 1, 2 -> cloud(c, "delete", d.path).close();
            case 3 -> {
                try (SMBClient client = new SMBClient(); Connection conn = client.connect(c.host, c.port)) {
                    DiskShare share = share(c, conn);
                    if (d.directory) share.rmdir(smbPath(c, d.path), true);
                    else share.rm(smbPath(c, d.path));
                }
            }
            case 4, 5 -> {
                FTPClient ftp = ftp(c);
                try {
                    // Both FTP calls report failure by returning false; the server's last reply
                    // then becomes the exception message.
                    if (!(d.directory ? ftp.removeDirectory("/" + d.path) : ftp.deleteFile("/" + d.path))) {
                        throw new IOException(ftp.getReplyString().trim());
                    }
                } finally {
                    ftp.disconnect();
                }
            }
            case 7 -> call(dav(c, d.path).delete().build()).close();
            default -> throw new IOException("开发中");
        }
    }

    /**
     * The path joins parent and name with '/', or is just the name at the root: parent "" with "a"
     * gives "a", and "x" with "a" gives "x/a". Folders get no size text, and a time of 0 or less
     * gives an empty date.
     */
    static Device entry(String parent, String name, boolean dir, long size, long time) {
        Device d = new Device();
        d.name = name;
        d.directory = dir;
        d.path = parent.isEmpty() ? name : parent + "/" + name;
        d.size = size;
        d.sizeText = dir ? "" : DeviceState.formatSize(size);
        d.date = time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        return d;
    }

    /**
     * Parent folders are created first. done*100/total gives a whole percent, e.g. 32768 of 65536
     * bytes is 50, and a DownloadProgress goes to out only when that percent changes, so about one
     * is sent per percent. With no known total the percent stays 0 and only the first block is
     * reported.
     */
    public static void copy(InputStream in, long total, File dst, Device d, Emitter<Object> out) throws IOException {
        dst.getParentFile().mkdirs();
        try (InputStream is = in; OutputStream os = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            long done = 0;
            int shown = -1;
            for (int n; (n = is.read(buf)) > 0; ) {
                // The cancel flag is checked after each read and before its write, so a cancel
                // takes effect within one 64 KiB block and surfaces as an IOException.
                if (d.cancelled) throw new IOException("已取消");
                os.write(buf, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (out != null && percent != shown) {
                    shown = percent;
                    DownloadProgress p = new DownloadProgress();
                    p.percent = percent;
                    p.progressText = DeviceState.formatSize(done) + "/" + (total > 0 ? DeviceState.formatSize(total) : "?");
                    out.onNext(p);
                }
            }
        }
    }

    /** Downloads url into dst as copy does. */
    public static void get(String url, File dst, Emitter<Object> out) throws IOException {
        try (Response res = call(new Request.Builder().url(url).build())) {
            // A fresh Device gives copy a cancel flag that no other code holds.
            copy(res.body().byteStream(), res.body().contentLength(), dst, new Device(), out);
        }
    }

    /**
     * Runs the request synchronously and returns the open response only on a 2xx code. Otherwise
     * the message is the body's JSON "error" field if it has one, else the code and reason such as
     * "404 Not Found". The response is closed before the IOException is thrown. Callers own a
     * returned response and must close it.
     */
    public static Response call(Request r) throws IOException {
        Response res = http.newCall(r).execute();
        if (!res.isSuccessful()) {
            String msg = res.code() + " " + res.message();
            try {
                msg = new JSONObject(res.body().string()).getString("error");
            } catch (Exception ignored) {
            }
            res.close();
            throw new IOException(msg);
        }
        return res;
    }

    /** The cloud disk's call op (login first with the entry's account and password). */
    static Response cloud(ConnectionConfig c, String op, String path) throws Exception {
        String server = AppState.AppSettings.cloudServer.replaceAll("/+$", "");
        if (server.isEmpty()) throw new IOException("未设置网盘服务器");
        RequestBody login = new FormBody.Builder().add("user", nz(c.firstValue)).add("password", nz(c.secondValue)).build();
        String token;
        // Every cloud call logs in again with the entry's stored account and password, and uses
        // the returned token for just that one request.
        try (Response res = call(new Request.Builder().url(server + "/api/login").post(login).build())) {
            token = new JSONObject(res.body().string()).getString("token");
        }
        // The op "login" stops after logging in and returns null, so its result must not be used.
        if (op.equals("login")) return null;
        return call(new Request.Builder().url(server + "/api/" + op + "?path=" + URLEncoder.encode(path, "UTF-8"))
                .header("Token", token).build());
    }

    static Request.Builder dav(ConnectionConfig c, String path) throws Exception {
        // Each segment is percent-encoded on its own, with '+' turned into "%20" because
        // URLEncoder encodes spaces the form way. The root "" ends with "/", while a non-empty
        // path does not, so "a b/c" becomes base + "/a%20b/c".
        StringBuilder url = new StringBuilder(nz(c.url).replaceAll("/+$", ""));
        for (String s : path.split("/")) {
            if (!s.isEmpty()) url.append('/').append(URLEncoder.encode(s, "UTF-8").replace("+", "%20"));
        }
        url.append('/');
        if (!path.isEmpty()) url.setLength(url.length() - 1);
        return new Request.Builder().url(url.toString()).header("Authorization", Credentials.basic(nz(c.username), nz(c.password)));
    }

    /** FTP (type 4) or, for type 5 or a TLS login, explicit FTPS; logged in, passive, binary. */
    static FTPClient ftp(ConnectionConfig c) throws IOException {
        // Explicit FTPS (false means not implicit) is chosen by type 5 or by the entry's tls flag,
        // so a type 4 entry with tls set also uses TLS.
        FTPClient ftp = c.type == 5 || c.tls ? new FTPSClient(false) : new FTPClient();
        // Null or the auto setting uses UTF-8 with Commons Net's UTF-8 autodetection. Otherwise
        // the named encoding is used with any "-BOM" suffix removed, so "UTF-8-BOM" becomes
        // "UTF-8".
        if (c.encoding == null || c.encoding.equals("自动")) {
            ftp.setControlEncoding("UTF-8");
            ftp.setAutodetectUTF8(true);
        } else {
            ftp.setControlEncoding(c.encoding.replace("-BOM", ""));
        }
        ftp.setConnectTimeout(10000);
        ftp.setDefaultTimeout(30000);
        ftp.connect(c.host, c.port);
        // A refused greeting or login disconnects before throwing with the server's reply text; an
        // empty or null username logs in as anonymous.
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(c.username == null || c.username.isEmpty() ? "anonymous" : c.username, nz(c.password))) {
            String reply = ftp.getReplyString().trim();
            ftp.disconnect();
            throw new IOException(reply);
        }
        // PBSZ 0 must come before PROT on an FTPS session; the ssl flag picks a protected (P) or
        // clear (C) data channel.
        if (ftp instanceof FTPSClient) {
            ((FTPSClient) ftp).execPBSZ(0);
            ((FTPSClient) ftp).execPROT(c.ssl ? "P" : "C");
        }
        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        return ftp;
    }

    /** The SMB share named by the first part of the connection's folder. */
    static DiskShare share(ConnectionConfig c, Connection conn) {
        AuthenticationContext auth = new AuthenticationContext(nz(c.username), nz(c.password).toCharArray(), nz(c.domain));
        // Leading slashes or backslashes are removed and the first segment names the share: a
        // folder of "/media/tv" connects to share "media".
        return (DiskShare) conn.authenticate(auth).connectShare(nz(c.folder).replaceAll("^[/\\\\]+", "").split("[/\\\\]")[0]);
    }

    /** The path inside the share: the rest of the connection's folder, then path. */
    static String smbPath(ConnectionConfig c, String path) {
        // With that folder and a path of "a/b", the share path is "tv\a\b"; an empty remainder and
        // an empty path give "", the share root.
        String[] parts = nz(c.folder).replaceAll("^[/\\\\]+", "").split("[/\\\\]", 2);
        String base = parts.length > 1 ? parts[1] : "";
        String full = base.isEmpty() ? path : path.isEmpty() ? base : base + "/" + path;
        return full.replace('/', '\\');
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
