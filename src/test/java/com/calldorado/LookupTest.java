/*
 * Runs lookups end to end against a local SdkServer. setUp seeds one listing, points the client
 * config at the server's port and sets a client id; each test then sends a search, a manual
 * search, a spam report or a contact broadcast. Replies arrive asynchronously as an encrypted
 * replyList extra on a COMM_END broadcast, which replySearch turns into a Search. The tests idle
 * the main looper and poll with SdkStartTest.waitFor, either for that broadcast or for a server
 * response in the result store.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.actionreceiver.chain.IntentHandler;
import com.calldorado.data.Search;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;
import com.calldorado.util.BytesCodec;
import com.calldorado.util.CipherUtil;
import com.calldorado.util.DebugConfigJson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    private SdkServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back through getPort; the empty JSON
        // object is the config the server answers with.
        server = new SdkServer("127.0.0.1", 0, new JSONObject());
        server.addListing("+4531313131", "Jens Hansen", "Vestergade 1", false);
        server.start();
        app = RuntimeEnvironment.getApplication();
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        config.setServerUrl("http://127.0.0.1:" + server.getPort());
        config.setClid("lookup-test");
        // Records a config as applied a minute ago; handlers act only once a config was applied
        // before they were created.
        config.setLastConfigTime(System.currentTimeMillis() - 60000);
        // Resets the static flag so the handler chain starts uninitialized here, not with state
        // left by an earlier test in the same JVM.
        IntentHandler.initialized = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Decodes and decrypts the replyList extra without an iv, parses the JSON into reply objects
     * and casts the first to Search; an empty or differently typed reply fails the test with an
     * exception.
     */
    static Search replySearch(Intent reply) throws Exception {
        String json = CipherUtil.decrypt(BytesCodec.decode(reply.getStringExtra("replyList").getBytes(StandardCharsets.UTF_8)));
        List<Object> parsed = DebugConfigJson.parseReply(RuntimeEnvironment.getApplication(), new JSONObject(json));
        return (Search) parsed.get(0);
    }

    @Test
    public void searchAsksTheServerAndTheReplyComesBack() throws Exception {
        // The number has a 0045 prefix and spaces while the listing uses the +45 form, yet the
        // reply must still carry that listing.
        Calldorado.search(app, new CDOPhoneNumber("0045 31 31 31 31"));
        ShadowLooper.idleMainLooper();
        // sent returns null until a COMM_END broadcast exists, so this polls until the first reply
        // arrives.
        SdkStartTest.waitFor(() -> SdkStartTest.sent(app, "com.calldorado.android.intent.COMM_END") != null);
        Search search = replySearch(SdkStartTest.sent(app, "com.calldorado.android.intent.COMM_END"));
        assertEquals("Jens Hansen", search.getName());
        assertEquals("Vestergade 1", search.items.get(0).addresses.get(0).street);
        assertFalse(search.isSpam());
    }

    @Test
    public void manualSearchTellsItsListener() throws Exception {
        final boolean[] sent = new boolean[1];
        ManualSearchStarter.startSearch(app, new CDOPhoneNumber("+4599999999"), new CDOSearchProcessListener() {
            public void onSearchSent() {
                sent[0] = true;
            }

            public void onSearchSuccess() {
            }

            public void onSearchFailed(String message) {
            }
        }, true);
        ShadowLooper.idleMainLooper();
        // onSearchSent must already have run once the main looper is idle, before the server has
        // answered.
        assertTrue(sent[0]);
        SdkStartTest.waitFor(() -> SdkStartTest.sent(app, "com.calldorado.android.intent.COMM_END") != null);
        Intent reply = SdkStartTest.sent(app, "com.calldorado.android.intent.COMM_END");
        assertTrue(reply.getBundleExtra("requestBundle").getBoolean("manualSearch"));
        // This number has no listing; the reply still parses to a Search, carrying status code
        // 100.
        assertEquals(100, replySearch(reply).statusCode);
    }

    @Test
    public void spamReportReachesTheServerWithItsNumber() throws Exception {
        app.sendBroadcast(new Intent("com.calldorado.android.intent.SPAM_REQUEST").setPackage(app.getPackageName())
                .putExtra("spam-number", "+4531313131").putExtra("spam-status", "spam"));
        // A spam report gives no reply broadcast to wait on, so the test polls the result store
        // for a server response, then checks what the server recorded.
        SdkStartTest.waitFor(() -> CalldoradoApplication.getInstance(app).getResultStore().serverResponse != null);
        assertEquals("+4531313131", server.getReports("spam-add").get(0).getString("spam-number"));
    }

    @Test
    public void contactNamedAfterACallIsStoredAndFoundByTheNextLookup() throws Exception {
        // As the after-call screen's "help us identify" dialog sends it.
        app.sendBroadcast(new Intent("com.calldorado.android.intent.CONTACT_MANUAL").putExtra("contact-manual-data",
                new JSONObject().put("phone", "+4587654321").put("name", "Joe's Pizza").toString()));
        SdkStartTest.waitFor(() -> CalldoradoApplication.getInstance(app).getResultStore().serverResponse != null);
        assertEquals(1, server.getReports("contact-manual").size());

        Calldorado.search(app, new CDOPhoneNumber("+4587654321"));
        ShadowLooper.idleMainLooper();
        // Polls until the latest reply belongs to a search request, so the reply to the contact
        // report is not read in its place.
        SdkStartTest.waitFor(() -> SdkStartTest.sent(app, "com.calldorado.android.intent.COMM_END")
                .getBundleExtra("requestBundle").getString("type").equals("search"));
        assertEquals("Joe's Pizza", replySearch(SdkStartTest.sent(app, "com.calldorado.android.intent.COMM_END")).getName());
    }
}
