/*
 * Handles every request in serve: a matching login adds a random UUID token to the shared tokens
 * set, and any other request is refused unless its token header holds one of them; the path
 * parameter is then resolved under root and must exist before listing, streaming or recursive
 * deletion runs, and any exception becomes a 500 JSON error.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the cloud-disk services (蓝奏云, 123网盘), which cannot be reached here: serves the
 * files of one folder over HTTP to one signed-in account. POST /api/login (user, password) gives
 * a token; with it in the Token header, /api/list?path= lists a folder (name, dir, size, time),
 * /api/file?path= sends a file and /api/delete?path= deletes a file or folder.
 */
public final class CloudDisk extends NanoHTTPD {
    public final File root;
    public final String user, password;
    public final Set<String> tokens = new HashSet<>();

    public CloudDisk(String host, int port, File root, String user, String password) {
        super(host, port);
        this.root = root;
        this.user = user;
        this.password = password;
    }

    public void start() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            Map<String, String> body = new HashMap<>();
            if (session.getMethod() == Method.POST) session.parseBody(body);
            Map<String, String> p = session.getParms();
            if (session.getUri().equals("/api/login")) {
                if (!user.equals(p.get("user")) || !password.equals(p.get("password"))) return error(Response.Status.UNAUTHORIZED, "账号或密码错误");
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return json(new JSONObject().put("token", token).toString());
            }
            if (!tokens.contains(session.getHeaders().get("token"))) return error(Response.Status.UNAUTHORIZED, "请先登录");
            File f = new File(root, p.getOrDefault("path", ""));
            if (!f.getCanonicalPath().startsWith(root.getCanonicalPath()) || !f.exists()) return error(Response.Status.NOT_FOUND, "文件不存在");
            switch (session.getUri()) {
                case "/api/list" -> {
                    JSONArray list = new JSONArray();
                    File[] files = f.listFiles();
                    for (File c : files == null ? new File[0] : files) {
                        list.put(new JSONObject().put("name", c.getName()).put("dir", c.isDirectory()).put("size", c.length()).put("time", c.lastModified()));
                    }
                    return json(list.toString());
                }
                case "/api/file" -> {
                    if (f.isDirectory()) return error(Response.Status.BAD_REQUEST, "不能下载文件夹");
                    return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(f), f.length());
                }
                case "/api/delete" -> {
                    delete(f);
                    return json("{}");
                }
                default -> {
                    return error(Response.Status.NOT_FOUND, "没有此接口");
                }
            }
        } catch (Exception e) {
            return error(Response.Status.INTERNAL_ERROR, String.valueOf(e.getMessage()));
        }
    }

    static void delete(File f) {
        File[] files = f.listFiles();
        for (File c : files == null ? new File[0] : files) delete(c);
        f.delete();
    }

    static Response json(String text) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", text);
    }

    static Response error(Response.Status status, String message) {
        return newFixedLengthResponse(status, "application/json", "{\"error\":" + JSONObject.quote(message) + "}");
    }
}
