// Part of the CMS server replacement: reads a multipart/form-data body into the request's
// parameters. A text part gives name=value; a file part gives name=its file name and
// name.size=its byte count (the bytes themselves are not kept).
package com.fenralia.cmsstub;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    public static Map<String, String> parse(byte[] body, String contentType) {
        Map<String, String> params = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return params;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so part lengths are byte counts.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = NAME.matcher(head);
            if (!name.find()) continue;
            Matcher file = FILE.matcher(head);
            if (file.find()) {
                params.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                params.put(name.group(1) + ".size", String.valueOf(value.length()));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
