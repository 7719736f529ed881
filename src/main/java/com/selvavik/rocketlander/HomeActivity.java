/*
 * Shows the home screen with a looping background track that plays while the screen is visible.
 * The GO button pauses the track and opens the game screen. The start and resume callbacks restart
 * one shared player, pause and stop pause it, and destroy frees it.
 */
package com.selvavik.rocketlander;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HomeActivity extends AppCompatActivity {

    /**
     * Created once in onCreate; nothing may use it after onDestroy releases it.
     */
    MediaPlayer mGamePause;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mGamePause= MediaPlayer.create(this,R.raw.game_pause);
        mGamePause.setLooping(true);
        mGamePause.setVolume(100,100);
        mGamePause.start();

    }
    public void btnGO_onClick(View view) {
        Intent objGameActivity = new Intent(this,GameActivity.class);
        mGamePause.pause();
        startActivity(objGameActivity);

    }
    @Override
    public void onPause()
    {
        super.onPause();
        mGamePause.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On return from the game screen, onStart and then onResume call start, so the track
        // continues from where it was paused.
        mGamePause.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mGamePause.pause();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mGamePause.start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mGamePause.stop();
        mGamePause.release();
    }

}
