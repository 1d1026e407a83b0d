/*
 * Tests LoginNetwork and ArchiveNetwork against a GameServer. The server starts on the port of the
 * app's server URL before each test and stops after it. Login hands the user's fields back to the
 * caller at once as JSON, then sends the user to the server from another thread, so the tests poll
 * server.user with Game.await. The archive calls answer only through ArchiveInterface callbacks,
 * which Answers records, so each step waits on the count of answers.
 */
package com.galtetec.loginsdk.network;

import static com.dravolin.mse.Game.await;
import static com.dravolin.mse.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtetec.gameserver.GameServer;
import com.galtetec.loginsdk.callback.ArchiveInterface;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginNetworkTest {
    private Activity activity;
    private GameServer server;

    @Before
    public void startTheServerAndTheApp() throws IOException {
        activity = start().get();
        String url = activity.getString(com.galtetec.xchange.hunterlegend.hopmaster.R.string.galtetec_server_url);
        // Taking the port from the configured URL lets the network classes reach this server
        // unchanged.
        server = new GameServer(Uri.parse(url).getPort());
        server.start();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /**
     * A hand-built FirebaseUser that returns the given values, with provider "firebase" and no
     * tenant.
     */
    private static FirebaseUser user(String uid, String email, String phone, String name) {
        return new FirebaseUser() {
            public String getUid() { return uid; }
            public String getTenantId() { return null; }
            public String getProviderId() { return "firebase"; }
            public String getPhoneNumber() { return phone; }
            public String getEmail() { return email; }
            public String getDisplayName() { return name; }
        };
    }

    @Test
    public void loginHandsTheUserBackAtOnceThenSyncsItWithTheServer() throws InterruptedException {
        // LoginNetwork reads gaid from the package-named preferences and passes it to the server
        // unchanged.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putString("gaid", "ad-42").commit();
        List<String> answers = new ArrayList<>();

        LoginNetwork.loginNet(user("uid-1", "a@b.c", "+100", "Ann"), answers::add);

        // The answer arrives before loginNet returns and holds only uid, email, phone and
        // displayName.
        assertEquals(1, answers.size());
        assertEquals(Map.of("uid", "uid-1", "email", "a@b.c", "phone", "+100", "displayName", "Ann"),
                JSON.parseObject(answers.get(0)));
        await(() -> server.user("uid-1") != null);
        // Besides the user's fields, the server record holds the gaid, type "0", and the display
        // name stored as name.
        assertEquals(Map.of("gaid", "ad-42", "email", "a@b.c", "phone", "+100", "type", "0", "uid", "uid-1", "name", "Ann"),
                server.user("uid-1"));
    }

    @Test
    public void loginSendsZeroForMissingFieldsAndNulWithoutAnAdvertisingId() throws InterruptedException {
        List<String> answers = new ArrayList<>();

        // With null fields the answer to the caller leaves them out. The server gets "0" for each
        // of them, and "nul" as gaid when none is stored.
        LoginNetwork.loginNet(user("uid-2", null, null, null), answers::add);

        assertEquals(List.of("{\"uid\":\"uid-2\"}"), answers);
        await(() -> server.user("uid-2") != null);
        assertEquals(Map.of("gaid", "nul", "email", "0", "phone", "0", "type", "0", "uid", "uid-2", "name", "0"),
                server.user("uid-2"));
    }

    /**
     * Records what the archive calls answer.
     */
    private static final class Answers implements ArchiveInterface {
        /**
         * Results passed to onfull, in arrival order; the wait counts in the test use this size.
         */
        final List<String> full = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onfull(String json) {
            full.add(json);
        }

        @Override
        public void onError(String msg) {
            errors.add(msg);
        }

        /**
         * Reads the archive field of the latest full answer; with no answer yet, get(-1) throws,
         * so callers wait for one first.
         */
        String lastArchive() {
            return JSONObject.parseObject(full.get(full.size() - 1)).getString("archive");
        }
    }

    @Test
    public void archivesAreInsertedUpdatedAndQueriedByGame() throws InterruptedException {
        Answers answers = new Answers();

        // Each call is awaited before the next, so answers arrive in order. The two md5 keys keep
        // separate records: updating md5-a leaves md5-b's archive as it was.
        ArchiveNetwork.insertArchive("md5-a", "{\"level\":1}", answers);
        await(() -> answers.full.size() == 1);
        ArchiveNetwork.insertArchive("md5-b", "{\"level\":9}", answers);
        await(() -> answers.full.size() == 2);
        ArchiveNetwork.queryArchive("md5-a", answers);
        await(() -> answers.full.size() == 3);
        assertEquals("{\"level\":1}", answers.lastArchive());

        ArchiveNetwork.updateArchive("md5-a", "{\"level\":2}", answers);
        await(() -> answers.full.size() == 4);
        ArchiveNetwork.queryArchive("md5-a", answers);
        await(() -> answers.full.size() == 5);
        assertEquals("{\"level\":2}", answers.lastArchive());
        ArchiveNetwork.queryArchive("md5-b", answers);
        await(() -> answers.full.size() == 6);
        assertEquals("{\"level\":9}", answers.lastArchive());
        assertEquals(List.of(), answers.errors);
    }

    @Test
    public void archiveCallsReportTheFailureWhenTheServerIsDown() throws InterruptedException {
        // With the server down, all three calls answer through onError with a message and none
        // through onfull.
        server.stop();
        Answers answers = new Answers();

        ArchiveNetwork.queryArchive("md5-a", answers);
        ArchiveNetwork.insertArchive("md5-a", "{}", answers);
        ArchiveNetwork.updateArchive("md5-a", "{}", answers);

        await(() -> answers.errors.size() == 3);
        assertNotNull(answers.errors.get(0));
        assertEquals(List.of(), answers.full);
    }
}
