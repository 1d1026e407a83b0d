package com.dravolin.mse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Unity's part in the tests: starts the app and reads what reached the log.
 */
public final class Game {

    private Game() {
    }

    /**
     * Launches MsePlayerActivity, as Unity does, and runs the main looper.
     */
    public static ActivityController<MsePlayerActivity> start() {
        ActivityController<MsePlayerActivity> controller = Robolectric.buildActivity(MsePlayerActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What reached the log under tags that begin with tagPrefix; "UnityPlayer" gives what the game
     * received.
     */
    public static List<String> logs(String tagPrefix) {
        return ShadowLog.getLogs().stream().filter(log -> log.tag.startsWith(tagPrefix))
                .map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Runs the main looper until done holds, for work that other threads hand to it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
