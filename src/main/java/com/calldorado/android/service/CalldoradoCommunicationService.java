/*
 * Sends SDK requests to the server and reports each outcome as a COMM_END broadcast. start and its
 * two aliases queue communicate on one worker thread, so requests run one at a time in the order
 * they were queued. communicate turns the request's extras into a JSON body, sends it through post
 * to the server URL plus the type extra, saves a clid from an answer that carries one, and
 * broadcasts either the encrypted answer or the error. An IO or JSON failure still produces the
 * broadcast, with errorString set instead of replyList.
 */
package com.calldorado.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.util.BytesCodec;
import com.calldorado.util.CipherUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's network client: posts a request (the intent's extras, or its "bundle" extra, as JSON)
 * to the server at ClientConfig.getServerUrl() + "/" + type, on a worker thread, and broadcasts the
 * reply to the own package as COMM_END: senderClidInit, errorString, replyList (encrypted JSON),
 * requestBundle, searchFromWic.
 */
public final class CalldoradoCommunicationService {

    private static final String TAG = "CalldoradoCommunicationService";
    /**
     * One thread for the whole process: a slow request delays every request queued after it.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private CalldoradoCommunicationService() {
    }

    public static void start(final Context context, final Intent request, final String from) {
        // Only the application context is kept, so a queued task does not hold an activity alive.
        final Context app = context.getApplicationContext();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                communicate(app, request, from);
            }
        });
    }

    public static void enqueue(Context context, Intent request, String from) {
        start(context, request, from);
    }

    public static void sendIntent(Context context, Intent request, String from) {
        start(context, request, from);
    }

    static void communicate(Context context, Intent request, String from) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // ContactManualHandler puts its request under "bundle"; the other senders put it in the extras.
        Bundle extras = request.hasExtra("bundle") ? request.getBundleExtra("bundle")
                : request.getExtras() == null ? new Bundle() : request.getExtras();
        Intent reply = new Intent("com.calldorado.android.intent.COMM_END");
        reply.setPackage(context.getPackageName());
        // The original request goes back with the reply, so a receiver can tell which request this
        // answer belongs to.
        reply.putExtra("requestBundle", extras);
        // Copied to the top level so receivers can read it without opening requestBundle; false
        // when the extra is absent.
        reply.putExtra("searchFromWic", extras.getBoolean("searchFromWic"));
        try {
            JSONObject body = new JSONObject();
            for (String key : extras.keySet()) {
                // wrap turns each extra into a JSON value; a value it cannot map, such as a nested
                // Bundle, comes back null, and put with null leaves that key out of the body.
                body.put(key, JSONObject.wrap(extras.get(key)));
            }
            // The type extra picks the endpoint, e.g. type "search" posts to the server URL plus
            // "/search"; with no type extra the path ends in "null".
            String answer = post(config.getServerUrl() + "/" + extras.getString("type"), body.toString());
            JSONObject json = new JSONObject(answer);
            // A clid is taken only while none is stored; later answers never overwrite it.
            if (config.getClid() == null && json.has("clid")) {
                config.setClid(json.getString("clid"));
            }
            // The reply holds the answer encrypted and then encoded by BytesCodec, not the plain
            // JSON text.
            reply.putExtra("replyList", BytesCodec.encode(CipherUtil.encrypt(answer)));
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "request from " + from + " failed: " + e);
            // A non-200 status arrives here as the IOException thrown by post, with a message such
            // as "HTTP 500".
            reply.putExtra("errorString", e.toString());
        }
        // Set after the try, so it already includes a clid this very answer may have just
        // supplied.
        reply.putExtra("senderClidInit", config.getClid());
        context.sendBroadcast(reply);
    }

    /** Posts body as JSON to address and returns the answer's text. */
    public static String post(String address, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Ten seconds each for connecting and for reading, so an unreachable or silent server
            // fails the request instead of blocking the worker indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request and waits for the status; any status other than
            // 200, including other 2xx codes, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Reads in 4 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                // The answer is decoded as UTF-8 whatever charset the server declares.
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            connection.disconnect();
        }
    }
}
