/*
 * Starts the app through the package's launch intent, checks that HomeActivity opens with its
 * mGamePause player playing, and that the GO button starts GameActivity and stops that music.
 */
package com.selvavik.rocketlander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as the phone's launcher would: the README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void giveTheMediaPlayerItsFiles() {
        // Every data source gets an empty MediaInfo, so home's player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void launcherOpensHomeWithMusicAndGoStartsTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry, so the cast on the next
        // lines fails if the launcher stops being HomeActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(home.mGamePause.isPlaying());

        home.findViewById(R.id.btnGO).performClick();

        // Robolectric records the started intent rather than launching GameActivity, so only its
        // target class is checked.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(home.mGamePause.isPlaying());
    }
}
