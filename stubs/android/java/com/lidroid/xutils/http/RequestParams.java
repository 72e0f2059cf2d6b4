// Stand-in for the lidroid xUtils 2 library (not served by any registry): the parameters of one
// request. Body parameters go out as application/x-www-form-urlencoded (UTF-8), or as
// multipart/form-data once a File has been added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

    private final String charset = "UTF-8";
    private final List<Object[]> bodyParams = new ArrayList<Object[]>();   // {name, String|File}
    private final String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    private boolean isMultipart() {
        for (Object[] p : bodyParams) {
            if (p[1] instanceof File) return true;
        }
        return false;
    }

    public boolean hasBody() {
        return !bodyParams.isEmpty();
    }

    /** The text body parameters as a query string (without '?'), as GET sends them. */
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Object[] p : bodyParams) {
            if (!(p[1] instanceof File)) append(sb, (String) p[0], (String) p[1]);
        }
        return sb.toString();
    }

    public String getContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=" + charset;
    }

    public void writeBody(OutputStream out) throws IOException {
        if (!isMultipart()) {
            StringBuilder sb = new StringBuilder();
            for (Object[] p : bodyParams) append(sb, (String) p[0], (String) p[1]);
            out.write(sb.toString().getBytes(charset));
            return;
        }
        for (Object[] p : bodyParams) {
            String name = (String) p[0];
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
            if (p[1] instanceof File) {
                File file = (File) p[1];
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                head.append("Content-Disposition: form-data; name=\"").append(name)
                        .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: ").append(mime == null ? "application/octet-stream" : mime)
                        .append("\r\n\r\n");
                out.write(head.toString().getBytes(charset));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                } finally {
                    in.close();
                }
            } else {
                head.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n")
                        .append("Content-Type: text/plain; charset=").append(charset).append("\r\n\r\n");
                out.write(head.toString().getBytes(charset));
                out.write(String.valueOf(p[1]).getBytes(charset));
            }
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
    }

    private void append(StringBuilder sb, String name, String value) {
        try {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(name, charset)).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
