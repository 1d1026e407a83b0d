/*
 * Runs the whole app for a person to read. It starts the activity and a GameServer on the port of
 * the app's server URL, then makes the channel calls the game would. It prints the channel state,
 * the cloud-save answer and every message sent to the game. Its only check is the await, which
 * fails the run if those answers never come.
 */
package com.dravolin.mse;

import static com.dravolin.mse.Game.await;
import static com.dravolin.mse.Game.logs;

import android.app.Activity;
import android.net.Uri;

import com.dravolin.mse.channel.MseChannelBase;
import com.dravolin.mse.channel.MseChannelManager;
import com.galtetec.gameserver.GameServer;
import com.galtetec.loginsdk.callback.ArchiveInterface;
import com.galtetec.loginsdk.network.ArchiveNetwork;
import com.galtetec.xchange.hunterlegend.hopmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and does Unity's part: calls the channel as the game would and
 * prints what reaches the game. Run it as the README says; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class MseStartExample {

    @Test
    public void run() throws Exception {
        Activity activity = Game.start().get();
        // The server listens on the port of the app's own server URL, so ArchiveNetwork's requests
        // reach it without other setup.
        GameServer server = new GameServer(Uri.parse(activity.getString(R.string.galtetec_server_url)).getPort());
        server.start();
        MseChannelBase channel = MseChannelManager.GetChannel();
        System.out.println("channel: " + channel.GetChannelName() + ", init: " + channel.IsInit());

        channel.Pay(1, "gem_pack", "player-1", "", "account-1");
        channel.ShowAds(2, "main", true);
        channel.SetAcceptAdsPolicy(true);
        System.out.println("ads policy accepted: " + channel.IsAcceptAdsPolicy());
        StringBuilder save = new StringBuilder();
        ArchiveNetwork.insertArchive("game-md5", "{\"level\":3}", new ArchiveInterface() {
            @Override
            public void onfull(String json) {
                save.append("cloud save: ").append(json);
            }

            @Override
            public void onError(String msg) {
                save.append("cloud save failed: ").append(msg);
            }
        });
        // The wait ends once exactly two messages have reached the game and either archive
        // callback has written into save.
        await(() -> logs("UnityPlayer").size() == 2 && save.length() > 0);
        System.out.println(save);
        server.stop();

        for (String message : logs("UnityPlayer")) {
            System.out.println("to the game: " + message);
        }
    }
}
