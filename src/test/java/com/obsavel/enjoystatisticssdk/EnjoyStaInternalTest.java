/*
 * Runs the statistics client against a MockWebServer to check device registration, the
 * active-device report, and how a failed POST reaches its callback. Request bodies are JSON
 * encrypted with DESede in ECB mode under a key derived from NetExecutor.CURRENT_PUBLIC_KEY, and
 * decrypt reverses this to read the fields the server would see. Responses are queued in the order
 * the client is expected to send requests. takeRequest and poll wait up to ten seconds, because
 * requests complete after the calling method returns.
 */
package com.obsavel.enjoystatisticssdk;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.obsavel.enjoystatisticssdk.encoding.Base64Codec;
import com.obsavel.enjoystatisticssdk.network.CommonData;
import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnjoyStaInternalTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What the server reads: the body decrypted with the key both sides derive. */
    private static Map<?, ?> decrypt(RecordedRequest request) throws Exception {
        // The key bytes are the padded Base64 text of the public key string, taken as UTF-8;
        // SecretKeySpec uses them directly as the DESede key, matching what the client derives.
        byte[] key = Base64Codec.encodePadded(NetExecutor.CURRENT_PUBLIC_KEY, "UTF-8").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        // The decrypted JSON is parsed into a plain Map, so only string fields such as uuId are
        // compared.
        return new Gson().fromJson(new String(cipher.doFinal(request.getBody().readByteArray()), StandardCharsets.UTF_8), Map.class);
    }

    @Test
    public void registersANewDeviceThenReportsItActive() throws Exception {
        // Registration answers with a uuId and the other two with a success retCode; the third
        // covers a parked request that may be replayed before the active report.
        server.enqueue(new MockResponse().setBody("{\"retCode\":1,\"uuId\":\"u-1\"}"));
        server.enqueue(new MockResponse().setBody("{\"retCode\":1}"));
        server.enqueue(new MockResponse().setBody("{\"retCode\":1}"));
        EnjoyStaInternal sta = EnjoyStaInternal.getInstance();
        sta.init(RuntimeEnvironment.getApplication(), EnjoyStaInternal.SERVER_VERSION.VERSION_RELEASE);
        // Pointed at the mock server after init, with the /vsAnalytics prefix that the asserted
        // paths include.
        NetExecutor.getInstance().setBaseUrl(server.url("/vsAnalytics").toString());
        // Clearing both stored uuids makes the next registration treat the device as new.
        sta.setUuid("");
        CommonData.getInstance().setDeviceUuid("");

        // the start's registration (AppStartListener): a new device uuid is made and sent
        sta.eventRegisterDevice(null, "pseudo-1");
        RecordedRequest register = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/vsAnalytics/clientDevice/registerNewDevice.html?osType=1", register.getPath());
        Map<?, ?> sent = decrypt(register);
        assertEquals("pseudo-1", sent.get("userPseudoId"));
        // The uuId sent is the one the client generated and stored in CommonData, and the same
        // value goes out in the x-uuid header.
        assertEquals(CommonData.getInstance().getDeviceUuid(), sent.get("uuId"));
        assertEquals(sent.get("uuId"), register.getHeader("x-uuid"));

        // MainActivity's: a known uuid needs no registration, and the device is reported active
        sta.setUuid("u-9");
        sta.eventRegisterDevice(null);
        sta.eventReportActiveDevice();
        RecordedRequest active = server.takeRequest(10, TimeUnit.SECONDS);
        // The parked UTM-source report may reach the server first; it is skipped so the next
        // request checked is the active report.
        if (active.getPath().contains("upDeviceUtmSource")) { // parked by MyApplication's start, replayed now
            active = server.takeRequest(10, TimeUnit.SECONDS);
        }
        assertEquals("/vsAnalytics/clientDevice/activeDeviceReport.html?osType=1", active.getPath());
        assertEquals("u-9", decrypt(active).get("uuId"));
    }

    @Test
    public void aReportFailsOnAnotherRetCodeAndOnAnHttpError() throws Exception {
        // HTTP 200 with retCode 0 counts as an error, passed on as code 200 and the raw body; HTTP
        // 500 gives the code and the status message.
        server.enqueue(new MockResponse().setBody("{\"retCode\":0}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // NetExecutor is initialised on its own here, because requestPost is called with full URLs
        // and no base URL is needed.
        NetExecutor.getInstance().init();
        // Capacity two, one slot per request; poll blocks until each callback has run.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        IServerResponseCallback callback = new IServerResponseCallback() {
            public void onSuccess(String body) { results.add("success"); }
            public void onError(int responseCode, String errorMsg) { results.add(responseCode + " " + errorMsg); }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("uuId", "u-1");

        NetExecutor.getInstance().requestPost(server.url("/a").toString(), params, callback);
        assertEquals("200 {\"retCode\":0}", results.poll(10, TimeUnit.SECONDS));
        NetExecutor.getInstance().requestPost(server.url("/b").toString(), params, callback);
        assertEquals("500 Server Error", results.poll(10, TimeUnit.SECONDS));
    }
}
