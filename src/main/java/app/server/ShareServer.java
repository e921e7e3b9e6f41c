/*
 * Runs a NanoHTTPD server over the device storage root, and also pulls files from a peer that
 * serves the same /file/ layout. start creates one static instance on the configured port and
 * writes a QR code PNG of its address. serve answers with a landing page, a JSON folder listing or
 * a file stream. fetch downloads chosen peer files into the local Download folder through
 * Storage.get, one task row each.
 */
package app.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.adapters.FileItem;
import app.bus.EventBusHelper;
import app.common.Constants;
import app.core.AppState;
import app.event.MessageEvent;
import app.net.Storage;
import fi.iki.elonen.NanoHTTPD;
import ui.TaskDialog;
import util.DeviceState;

/**
 * This program's file-share server: another device (or a browser) lists the internal storage at
 * /file/&lt;folder&gt;/ (JSON: name, dir, size, time) and fetches a file at /file/&lt;path&gt;.
 * The page at / tells the share screen that a browser came (MessageEvent 9).
 */
public final class ShareServer extends NanoHTTPD {
    public static ShareServer running;
    public final File root;

    public ShareServer(int port, File root) {
        super(port);
        this.root = root;
    }

    /** Starts the server on the port of the settings, once, and writes the QR code of its address. */
    public static synchronized void start(Context context) throws IOException {
        // Refreshed on every call so the IP and port reflect current settings; a server that is
        // already running keeps the port it was created with.
        Constants.constants.refresh();
        if (running == null) {
            ShareServer server = new ShareServer(Constants.constants.port, new File(DeviceState.info.getStoragePath()));
            server.start(SOCKET_READ_TIMEOUT, true);
            running = server;
        }
        // The QR file is rewritten on every call, so it follows the current IP even when the
        // server was already running.
        String address = "http://" + Constants.constants.ip + ":" + Constants.constants.port;
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "qrCode_share"))) {
            BitMatrix m = new QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, 256, 256);
            Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // On any failure, including a partial write, the QR file is removed and the exception
            // is not rethrown.
            new File(context.getFilesDir(), "qrCode_share").delete();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (!uri.startsWith("/file/")) {
                EventBusHelper.getInstance().post(new MessageEvent(9));
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8",
                        "<html><body><a href=\"/file/\">内部存储</a></body></html>");
            }
            File f = new File(root, uri.substring("/file/".length()));
            // The canonical path resolves ".." before the prefix test, so a request resolving
            // above root gets a 404, as does a missing file.
            if (!f.getCanonicalPath().startsWith(root.getCanonicalPath()) || !f.exists()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "没有此文件");
            }
            if (f.isFile()) {
                return newFixedLengthResponse(Response.Status.OK, DeviceState.getMimeType(f), new FileInputStream(f), f.length());
            }
            JSONArray list = new JSONArray();
            File[] files = f.listFiles();
            // listFiles returns null when the folder cannot be read; that case yields an empty
            // JSON array rather than an error.
            for (File c : files == null ? new File[0] : files) {
                list.put(new JSONObject().put("name", c.getName()).put("dir", c.isDirectory())
                        .put("size", c.length()).put("time", c.lastModified()));
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", list.toString());
        } catch (Exception e) {
            // String.valueOf turns a null exception message into "null" instead of failing the
            // response.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /** Downloads the files chosen on the peer at host into Download of the internal storage, one row of tasks each. */
    public static void fetch(String host, List<FileItem> files, TaskDialog tasks) {
        File dir = new File(DeviceState.info.getStoragePath(), "Download");
        for (FileItem f : files) {
            // The peer port comes from settings, not from this server. Each file keeps its remote
            // name in Download and replaces any local file of that name.
            tasks.run(tasks.add(f.name, f.size, dir.getPath()), e -> Storage.get("http://" + host + ":" + AppState.AppSettings.peerPort
                    + "/file/" + f.path, new File(dir, f.name), e), () -> { });
        }
    }
}
