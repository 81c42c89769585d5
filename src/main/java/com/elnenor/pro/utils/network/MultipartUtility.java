/*
 * Builds a multipart/form-data body in an in-memory buffer and sends it in one write when finish
 * is called. The text writer and the raw file copy share that buffer, so every text section is
 * flushed before bytes are written directly. Form fields, file parts and headers can be added in
 * any order, but all of them must come before finish. Finish sends the closing boundary and
 * accepts only status 200.
 */
package com.elnenor.pro.utils.network;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends one multipart/form-data POST over HttpURLConnection: form fields and files are buffered
 * as they are added, headers are set on the request, finish() sends the body and returns the
 * server's reply lines.
 */
public class MultipartUtility {
    /**
     * Multipart header lines and part separators use CRLF line endings, not a bare newline.
     */
    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary has the form "===<current millis>===" and marks the start of each part and
        // the end of the body.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = new ByteArrayOutputStream();
        // Autoflush only acts on println, and the append calls never trigger it, which is why each
        // add method calls flush itself.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The header text must reach the buffer before the file bytes, which go straight to
        // outputStream; without this flush the bytes would come before their headers.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead;
        // The file is copied in 4096-byte chunks until read returns -1 at end of file.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        // This CRLF ends the file data so the next boundary starts on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    public void addHeaderField(String name, String value) {
        // Must be called before finish, because getOutputStream connects and HttpURLConnection
        // rejects request properties after that.
        httpConn.setRequestProperty(name, value);
    }

    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();
        // The closing boundary carries a trailing "--", which marks the end of the whole body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer flushes the last text into the buffer; the buffer's contents stay
        // readable for writeTo.
        writer.close();
        OutputStream connOut = httpConn.getOutputStream();
        ((ByteArrayOutputStream) outputStream).writeTo(connOut);
        connOut.close();

        int status = httpConn.getResponseCode();
        // Any status other than 200 throws, including other 2xx codes such as 201.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned non-OK status: " + status);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            response.add(line);
        }
        reader.close();
        httpConn.disconnect();
        return response;
    }
}
