// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.Model.Photo;
import backend.Model.User;

/**
 * Member API upload/photo/multi: several photos in one request, stored in memory and served back
 * under /img/. The app sends them as one zip (application/zip, one entry per file, named by the
 * file); a multipart/form-data body with file parts is read as well. The answer lists
 * {name, url} per photo. /img/seed/... names that nothing stored get a generated placeholder.
 */
final class UploadApi {
    static final int MAX_FILES = 9;
    static final int MAX_BYTES = 10 * 1024 * 1024;

    private UploadApi() {
    }

    static void register(Router r, State s) {
        r.post("/member/upload/photo/multi", UploadApi::upload);
        r.get("/img/{*key}", UploadApi::image);
    }

    private static final class Part {
        final String name;
        final byte[] bytes;

        Part(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    static Reply upload(Req r) throws IOException {
        User u = r.login();
        String type = r.header("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        List<Part> parts;
        if (type.startsWith("multipart/")) {
            parts = multipart(r.body, type);
        } else {
            parts = unzip(r.body);
        }
        if (parts.isEmpty()) {
            throw ApiError.bad("请选择要上传的图片");
        }
        if (parts.size() > MAX_FILES) {
            throw ApiError.bad("一次最多上传" + MAX_FILES + "张图片");
        }
        JsonArray out = new JsonArray();
        for (Part p : parts) {
            String contentType = contentType(p.name, p.bytes);
            if (contentType == null) {
                throw ApiError.bad("只能上传图片：" + p.name);
            }
            Photo photo = new Photo();
            photo.contentType = contentType;
            photo.bytes = p.bytes;
            String key = "u/" + u.id + "/" + r.state.next("photo") + "-" + safe(p.name);
            r.state.photos.put(key, photo);
            out.add(J.o("name", p.name, "url", r.url("/img/" + key)));
        }
        return Api.ok(out, "上传成功");
    }

    static Reply image(Req r) {
        String key = r.param("key");
        Photo p = r.state.photos.get(key);
        if (p == null && key.startsWith("seed/")) {
            p = new Photo();
            p.contentType = "image/png";
            p.bytes = Captcha.placeholder(key);
            r.state.photos.put(key, p);
        }
        if (p == null) {
            throw ApiError.notFound("图片不存在");
        }
        return Reply.bytes(p.contentType, p.bytes);
    }

    /** Image type from the file's first bytes, else from its name; null when it is no image. */
    static String contentType(String name, byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "image/webp";
        }
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return null;
    }

    static String safe(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    static List<Part> unzip(byte[] body) throws IOException {
        List<Part> parts = new ArrayList<Part>();
        ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(body));
        try {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                if (e.isDirectory()) {
                    continue;
                }
                String name = e.getName();
                int slash = name.lastIndexOf('/');
                parts.add(new Part(slash >= 0 ? name.substring(slash + 1) : name, readLimited(zin)));
            }
        } catch (java.util.zip.ZipException ex) {
            throw ApiError.bad("图片压缩包格式错误");
        } finally {
            zin.close();
        }
        return parts;
    }

    private static byte[] readLimited(ZipInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BYTES) {
                throw ApiError.bad("图片太大");
            }
        }
        return out.toByteArray();
    }

    /** File parts of a multipart/form-data body (parts with a filename). */
    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<Part>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw ApiError.bad("请求格式错误");
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            String filename = null;
            for (String line : head.split("\r\n")) {
                int f = line.toLowerCase(Locale.ROOT).indexOf("filename=\"");
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition") && f >= 0) {
                    int end = line.indexOf('"', f + 10);
                    filename = line.substring(f + 10, end < 0 ? line.length() : end);
                }
            }
            if (filename != null && !filename.isEmpty() && dataEnd >= dataStart) {
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.add(new Part(filename, data));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
