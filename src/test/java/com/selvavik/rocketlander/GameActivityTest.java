/*
 * Robolectric tests that play GameActivity through its real inputs: touch events on the content
 * view, fake accelerometer readings, and clicks on its AlertDialogs. Each test first moves the
 * rocket with placeRocket, then calls tick() so the game's timer posts a frame and the main looper
 * runs it. The asserts then read the activity's package-visible views and fields. The four fields
 * are rebuilt before every test, and leaveTheGame ends any game that a test left running.
 */
package com.selvavik.rocketlander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Plays GameActivity on a 1080x1920 px portrait display (robolectric.properties). The game's own
 * 100 ms timer posts the ticks; the tests let it post, then run them on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Drives the activity's lifecycle, so tests can pause, resume, stop and destroy it at chosen
     * points.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    /**
     * Shadow of the system SensorManager, used both to send readings and to inspect the registered
     * listeners.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void openTheGame() {
        // Gives every data source an empty MediaInfo, so the shadowed media players can be
        // prepared and played; the isPlaying and PAUSED checks depend on this.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Both sensors are registered before setup(), so they already exist when the activity is
        // created.
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // Kept in a field so tilt() can address its events to this exact sensor.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // setup() runs create, start, resume and makes the window visible, so the game is already
        // running when a test starts.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    /** Finishing the game stops its timer at its next tick, which the pause prompt keeps still. */
    @After
    public void leaveTheGame() {
        // Tests that ended the game themselves are skipped, since finishing twice is not needed.
        if (!game.isFinishing()) {
            controller.pause();
            game.finish();
        }
    }

    @Test
    public void opensLevelOneAndTheRocketFalls() throws Exception {
        // A fresh level starts with 300 fuel and both spare lives showing.
        assertEquals("300", game.txtFuel.getText().toString());
        assertEquals(View.VISIBLE, game.imgRocketLifeOne.getVisibility());
        assertEquals(View.VISIBLE, game.imgRocketLifeTwo.getVisibility());
        // The first moon block must be attached to the main layout.
        assertSame(game.findViewById(R.id.main), game.mMoon[0].getParent());
        assertTrue(game.mGamePlay.isPlaying());

        float startY = game.imgRocket.getY();
        for (int i = 0; i < 5; i++) {
            tick();
        }
        assertTrue(game.imgRocket.getY() > startY);
    }

    @Test
    public void touchGivesThrustWhileFuelLasts() throws Exception {
        // With the target Y equal to the current Y, the rocket starts this test with no downward
        // motion.
        placeRocket(270, 1000, 1000);
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_MOVE);
        assertEquals(View.VISIBLE, game.imgRocketFlame.getVisibility());
        // DOWN and MOVE each burn one unit: 300 - 2 = 298.
        assertEquals("298", game.txtFuel.getText().toString());
        tick();
        assertTrue(game.imgRocket.getY() < 1000);
        // After a tick, the flame has followed the rocket, kept mFlameOffSetY below it.
        assertEquals(game.imgRocket.getY() + game.mFlameOffSetY, game.imgRocketFlame.getY(), 0.01);

        touch(MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, game.imgRocketFlame.getVisibility());
        float liftedY = game.imgRocket.getY();
        tick();
        assertTrue(game.imgRocket.getY() > liftedY);

        // 298 more moves burn the rest, leaving 0; after that, a touch neither burns fuel nor
        // lights the flame.
        for (int i = 0; i < 298; i++) {
            touch(MotionEvent.ACTION_MOVE);
        }
        assertEquals("0", game.txtFuel.getText().toString());
        touch(MotionEvent.ACTION_DOWN);
        assertEquals("0", game.txtFuel.getText().toString());
        assertEquals(View.INVISIBLE, game.imgRocketFlame.getVisibility());
    }

    @Test
    public void tiltBuildsUpSidewaysDrift() throws Exception {
        placeRocket(270, 500, 500);
        game.mSideSpeed = 0;
        // An x reading of -2 pushes the rocket right. The drift speed grows each tick, so the
        // second step moves it further than the first.
        tilt(-2);
        tick();
        float firstX = game.imgRocket.getX();
        float firstSpeed = game.mSideSpeed;
        assertTrue(firstX > 270);
        tick();
        assertTrue(game.imgRocket.getX() > firstX);
        assertTrue(game.mSideSpeed > firstSpeed);

        placeRocket(540, 500, 500);
        game.mSideSpeed = 0;
        // Starting at 540, the middle of the 1080 px width, a reading of 0 still moves the rocket
        // left.
        tilt(0);
        tick();
        assertTrue(game.imgRocket.getX() < 540);
    }

    @Test
    public void rocketPastAnEdgeReappearsAtTheOther() throws Exception {
        // The rocket starts 50 px past the left edge; after one tick it must show up in the right
        // half.
        placeRocket(-50, 500, 500);
        game.mSideSpeed = 0;
        tilt(0);
        tick();
        assertTrue(game.imgRocket.getX() > 540);
        assertEquals(game.imgRocket.getX() + game.mFlameOffSetX, game.imgRocketFlame.getX(), 0.01);

        // 1100 is past the 1080 px right edge, so the rocket wraps into the left half.
        placeRocket(1100, 500, 500);
        game.mSideSpeed = 0;
        tilt(-2);
        tick();
        assertTrue(game.imgRocket.getX() < 540);
    }

    @Test
    public void crashesCostOneLifeEachAndTheThirdEndsTheGame() throws Exception {
        // One touch burns a unit (299). The 300 checked after the crash shows that a crash refills
        // the fuel.
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // Too fast onto the pad, low enough to touch the ground under it as well.
        placeRocket(game.imgRocketPad.getX() + 10, game.imgRocketPad.getY() - 25, 0);
        tick();
        assertEquals(View.INVISIBLE, game.imgRocketLifeTwo.getVisibility());
        assertEquals(View.VISIBLE, game.imgRocketLifeOne.getVisibility());
        assertEquals("300", game.txtFuel.getText().toString());
        // After the crash the rocket is put back near the top of the screen.
        assertTrue(game.imgRocket.getY() < 300);

        ImageView block = game.mMoon[0];
        // Sitting 30 px above a moon block counts as hitting it, and costs the last spare life.
        placeRocket(block.getX(), block.getY() - 30, block.getY() - 30);
        tick();
        assertEquals(View.INVISIBLE, game.imgRocketLifeOne.getVisibility());
        assertFalse(game.isFinishing());

        // 1900 is near the bottom of the 1920 px display, so the third crash ends the game.
        placeRocket(270, 1900, 1900);
        tick();
        assertTrue(game.isFinishing());
        assertTicksStop();
    }

    @Test
    public void softLandingsLeadThroughThreeLevels() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        // Level one's blocks are kept here to check that they are hidden once level two is built.
        ImageView[] levelOneBlocks = game.mMoon;
        landOnPad();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.GameNextLevelTitle), shadowOf(dialog).getTitle().toString());
        // Back does not close the dialog; only its button moves the game on.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Level two puts the pad at (270, 1620).
        assertEquals(270, game.imgRocketPad.getX(), 0.01);
        assertEquals(1620, game.imgRocketPad.getY(), 0.01);
        assertEquals(View.GONE, levelOneBlocks[0].getVisibility());
        assertEquals("300", game.txtFuel.getText().toString());

        landOnPad();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Level three puts the pad at 1080 × 0.39 = 421.2 px across, at y 1660.
        assertEquals(1080 * 0.39F, game.imgRocketPad.getX(), 0.01);
        assertEquals(1660, game.imgRocketPad.getY(), 0.01);

        landOnPad();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.GameCompleteTitle), shadowOf(dialog).getTitle().toString());
        // The music keeps playing while the completion dialog is showing.
        assertTrue(game.mGamePlay.isPlaying());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingTheGamePausesItUntilYes() throws Exception {
        // Pausing the activity opens the pause prompt, pauses the music and leaves the pause sound
        // in the PAUSED state.
        controller.pause();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.GamePausedTitle), shadowOf(dialog).getTitle().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(game.mGamePlay.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(game.mGamePause).getState());
        placeRocket(270, 500, 500);
        tick();
        // While the prompt is open, a tick does not move the rocket.
        assertEquals(500, game.imgRocket.getY(), 0.01);

        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.mGamePlay.isPlaying());
        tick();
        assertTrue(game.imgRocket.getY() > 500);

        // A second pause opens a fresh prompt; its negative button ends the game instead of
        // resuming.
        controller.resume().pause();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        assertTicksStop();
        controller.stop().destroy();
        // After destroy, the activity has unregistered every sensor listener.
        assertTrue(sensors.getListeners().isEmpty());
    }

    /** Lets the timer post its next tick, then runs it; idling the looper plays its animations out. */
    private void tick() throws InterruptedException {
        // 150 ms is longer than one 100 ms timer period, so at least one tick has been posted
        // before idling.
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Once the game has ended, its timer posts no more ticks. */
    private void assertTicksStop() throws InterruptedException {
        tick();
        // Another 250 ms spans two more periods; if the looper is still idle after that, nothing
        // new was posted.
        Thread.sleep(250);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Puts the rocket at x, y with the Y it is heading for (a private field, set by reflection). */
    private void placeRocket(float x, float y, double targetY) throws Exception {
        game.imgRocket.setX(x);
        game.imgRocket.setY(y);
        // mTargetY is private, so reflection is needed to set the rocket's target Y.
        Field target = GameActivity.class.getDeclaredField("mTargetY");
        target.setAccessible(true);
        target.setDouble(game, targetY);
    }

    /** Sets the rocket gently down on the pad of the current level. */
    private void landOnPad() throws Exception {
        // Placing the rocket 30 px above the pad, with its target equal to its current Y, makes
        // the landing count as soft.
        float y = game.imgRocketPad.getY() - 30;
        // The extra 10 px keeps the rocket inside the pad's width.
        placeRocket(game.imgRocketPad.getX() + 10, y, y);
        tick();
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // The event goes to the content view, the way a real touch would, so the activity's own
        // touch handling receives it.
        game.findViewById(android.R.id.content).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 300, 300, 0));
    }

    private void tilt(float x) {
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 9.8F}).build());
    }

    private void press(AlertDialog dialog, int button) {
        // Idling after the click runs any work the button's listener posts to the main looper.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
