// Stand-in for the Outbrain SDK's Outbrain entry point (not served here): fetchRecommendations asks
// the stand-in server (GET https://outbrain.example/recommendations?widgetId=..&url=..) on a
// background thread, parses its JSON {"recommendations":[{content,url,sourceName,thumbnail,paid,
// disclosureIcon?}]} and answers the listener on the main thread.
package com.outbrain.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBDisclosure;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.Entities.OBThumbnail;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Outbrain {

    private static final String SERVER = "https://outbrain.example";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static volatile String appKey;
    private static volatile boolean testMode;
    private static volatile boolean testRtb;

    private Outbrain() {
    }

    /**
     * The context is ignored and the key is only stored, and nothing here reads it, while the
     * Outbrain SDK sets itself up from both.
     */
    public static void register(Context context, String partnerKey) {
        appKey = partnerKey;
    }

    /**
     * Stored but never read, like the RTB flag below, so test settings change no request here,
     * unlike in the Outbrain SDK.
     */
    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void testRTB(boolean enabled) {
        testRtb = enabled;
    }

    public static String getOutbrainAboutURL(Context context) {
        return SERVER + "/about";
    }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                OBRecommendationsResponse response = new OBRecommendationsResponse(request, fetch(request));
                main.post(() -> listener.onOutbrainRecommendationsSuccess(response));
            } catch (Exception e) {
                main.post(() -> listener.onOutbrainRecommendationsFailure(e));
            }
        });
    }

    private static List<OBRecommendation> fetch(OBRequest request) throws Exception {
        URL url = new URL(SERVER + "/recommendations?widgetId=" + encode(request.getWidgetId())
                + "&url=" + encode(request.getUrl()));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Recommendations request failed: HTTP " + code);
            }
            JSONArray items = new JSONObject(read(connection.getInputStream()))
                    .getJSONArray("recommendations");
            List<OBRecommendation> recommendations = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                recommendations.add(new OBRecommendation(
                        item.optString("content"),
                        optString(item, "url"),
                        item.optString("sourceName"),
                        new OBThumbnail(optString(item, "thumbnail")),
                        new OBDisclosure(optString(item, "disclosureIcon")),
                        item.optBoolean("paid")));
            }
            return recommendations;
        } finally {
            connection.disconnect();
        }
    }

    private static String optString(JSONObject item, String key) {
        return item.isNull(key) ? null : item.optString(key);
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
