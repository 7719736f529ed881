/*
 * Runs a moon-lander game on one screen. A 100 ms timer hops onto the UI thread, and each tick
 * applies gravity or thrust, steers from the accelerometer, and tests for a pad landing or a crash
 * into terrain blocks. Touch input sets the thrust flag and spends fuel, while the sensor listener
 * only copies the latest readings into arrays that the tick reads. State is shared through fields:
 * mTargetY and mSideSpeed drive motion, crash and the level builders reset mLives and mFuel, and
 * mPrompt freezes every per-tick step while it is set. Level one terrain is built in onCreate
 * before the timer starts, and levels two and three hide the old blocks and replace the mMoon
 * array when the next-level dialog is confirmed.
 */
package com.selvavik.rocketlander;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the touch listener of the root content view, so a press anywhere on screen reaches
 * handleTouch.
 */
public class GameActivity extends Activity implements View.OnTouchListener {
	
	/**
	 * Prompt kinds passed to playGamePrompt, where they pick the dialog in its switch; any other
	 * value falls through to the pause dialog.
	 */
	private static final int NEXT_LEVEL=0;
	private static final int CONTINUE_GAME=1;
	private static final int GAME_OVER=2;
	private static final int GAME_COMPLETED=3;
	
	/**
	 * UPWARD_SPEED is taken off mTargetY on each thrusting tick and also scales sideways drift,
	 * while GRAVITY is added on each tick without thrust. Thrust therefore beats gravity by 70 -
	 * 50.5 = 19.5 px per tick.
	 */
	private static final int UPWARD_SPEED=70;
	private static final double GRAVITY=50.5;

	
	ImageView imgRocket;
	ImageView imgRocketFlame;
	/**
	 * Pixel offsets that keep the flame view under the rocket; every move of the rocket adds them
	 * to the rocket's X and Y for the flame.
	 */
	int mFlameOffSetX=12;
	int mFlameOffSetY=35;
	
	ImageView imgRocketLifeOne;
	ImageView imgRocketLifeTwo;

	ImageView imgRocketPad;
	
	TextView txtFuelLabel;
	TextView txtFuel;

	int mScreenWidth;
	int mScreenHeight;
	
	SensorManager mSensorManager;
	SensorEventListener mEventListener;

	MediaPlayer mGamePlay;
	MediaPlayer mGamePause;
	
	/**
	 * Reset to 0 on each respawn and level change, while the rocket is placed at a tenth of the
	 * screen height. Example: height 1920 spawns the rocket at Y 192, and one tick without thrust
	 * aims it at 50.5, higher up the screen.
	 */
	private double mTargetY=0;
	boolean mGas=false;
	
	/**
	 * Written by the sensor listener and read by tiltHappens on the UI thread each tick; each
	 * array holds the x, y and z of the latest event of its type.
	 */
	final float[] mValuesMagnetic = new float[3];
	final float[] mValuesAccelerometer = new float[3];
	final float[] mValuesOrientation = new float[3];
	final float[] mRotationMatrix = new float[9];
	
	/**
	 * Three lives but only two life icons: crash hides one icon at 2 lives and the other at 1, and
	 * reaching 0 ends the game.
	 */
	int mLives=3;
	
	/**
	 * Each touch DOWN or MOVE event with fuel left costs one unit, so fuel drains per event rather
	 * than per unit of time.
	 */
	int mFuel=300;
	
	/**
	 * Length of mMoon and the bound of the collision scan, recomputed together with the array by
	 * each level builder. mCraterBlocks reserves 8 rows of 60 crater cells, including cells left
	 * null where the pattern draws no block.
	 */
	int mMoonBlocks;
	int mCraterBlocks=480;
	ImageView[] mMoon;
	
	private AnimationDrawable mScenceAnimation;
	
	/**
	 * Horizontal drift in steps. tiltHappens changes it by one every tick, and only respawn or a
	 * new level sets it back to zero.
	 */
	float mSideSpeed=0;
	
	/**
	 * Largest gap in px between mTargetY and the rocket's Y that detectCollision still accepts as
	 * a landing.
	 */
	int mLandSafelySpeed = 150;
	
	/**
	 * Runs from 1 to 3. The next-level dialog raises it, and a soft landing while it is 3 shows
	 * the completion dialog.
	 */
	int mLevel=1;
	
	/**
	 * Set while a dialog is up or the activity is paused. Gravity, tilt, collision and touch
	 * handling all check it and do nothing while it holds.
	 */
	boolean mPrompt=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		// The screen size in px drives the placements below, so positions scale with the display
		// while the fixed px sizes and offsets do not.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		mScreenHeight=size.y;
		mScreenWidth=size.x;
		Log.i("rocket","Height: "+mScreenHeight);
		Log.i("rocket","Width: "+mScreenWidth);
		
		// The HUD views get fixed px positions along the top edge.
		txtFuelLabel = findViewById(R.id.txtFuelLabel);
		txtFuelLabel.setX(0);
		txtFuelLabel.setY(-10);

		txtFuel = findViewById(R.id.txtFuel);
		txtFuel.setX(100);
		txtFuel.setY(-10);
		
		imgRocketLifeOne = findViewById(R.id.imgRocketLifeOne);
		imgRocketLifeOne.setX(200);
		imgRocketLifeOne.setY(0);
		
		imgRocketLifeTwo = findViewById(R.id.imgRocketLifeTwo);
		imgRocketLifeTwo.setX(250);
		imgRocketLifeTwo.setY(0);
		
		imgRocket = findViewById(R.id.imgRocket);
		// The rocket spawns at a quarter of the width and a tenth of the height, the same spot
		// that crash and the level builders reset it to.
		imgRocket.setX(mScreenWidth*0.25F);
		imgRocket.setY(mScreenHeight*0.1F);
		
		Log.i("rocket","Y: "+imgRocket.getY());
		
		imgRocketFlame = findViewById(R.id.imgRocketFlame);
		imgRocketFlame.setX(mScreenWidth*0.25F+mFlameOffSetX);
		// The flame starts under the rocket's X. Its Y is realigned on the first gravity tick,
		// which animates it to the rocket's Y plus mFlameOffSetY.
		imgRocketFlame.setY(mScreenHeight/2+mFlameOffSetY);
		// mScenceAnimation first starts the flame's frame animation and is then reassigned to
		// start the pad's, so only the pad's reference is kept.
		mScenceAnimation=(AnimationDrawable) imgRocketFlame.getBackground();
		mScenceAnimation.start();
		
		imgRocketPad = findViewById(R.id.imgRocketPad);
		imgRocketPad.setX(mScreenWidth*0.65F);
		// For level one the pad sits at 65% of the width, 200 px above the bottom; levelTwo and
		// levelThree move it.
		imgRocketPad.setY(mScreenHeight-200);
		mScenceAnimation=(AnimationDrawable) imgRocketPad.getBackground();
		mScenceAnimation.start();
		Log.i("rocket","X-pad: "+imgRocketPad.getX());
		Log.i("rocket","Y-pad: "+imgRocketPad.getY());

		View touchView = findViewById(android.R.id.content);
		touchView.setOnTouchListener(this);
		
		mSensorManager=(SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		
		// The listener only copies the newest readings, and all use of them happens in tiltHappens
		// on the timer tick. Events from any other sensor type fall through the switch untouched.
		mEventListener = new SensorEventListener()
		{
			public void onAccuracyChanged(Sensor sensor,int accuracy){}
			public void onSensorChanged(SensorEvent event)
			{
				switch(event.sensor.getType())
				{
					case Sensor.TYPE_ACCELEROMETER:
						System.arraycopy(event.values, 0, mValuesAccelerometer, 0, 3);
					break;
					case Sensor.TYPE_MAGNETIC_FIELD:
						System.arraycopy(event.values, 0, mValuesMagnetic, 0, 3);
					break;
				}
			}
		};
		
		// Both sensors stay registered until onDestroy, including while the activity is paused.
		mSensorManager.registerListener(mEventListener,mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(mEventListener,mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_NORMAL);
		
		// Two looping tracks: mGamePlay during play and mGamePause while a dialog is up.
		// playGamePrompt and the dialog buttons switch between them.
		mGamePlay=MediaPlayer.create(this, R.raw.game_play);
		mGamePause=MediaPlayer.create(this, R.raw.game_pause);
		mGamePlay.setLooping(true);
		mGamePlay.setVolume(100, 100);
		mGamePause.setLooping(true);
		mGamePause.setVolume(100, 100);
		
		// The terrain must exist before startGame, because the first tick runs with no delay and
		// scans mMoon.
		initMoon();
		
		startGame();
	}

	public void onPause(){
		super.onPause();
		// onStop usually follows onPause. The mPrompt check keeps the second callback from
		// stacking another pause dialog. A finishing activity gets no dialog but is frozen too.
		if(!mPrompt&&!isFinishing()){
			playGamePrompt(CONTINUE_GAME);
		}
		mPrompt=true;
		// Pausing mGamePause here silences the pause track that playGamePrompt may just have
		// started while the activity is not in front.
		mGamePause.pause();
	}
	
	public void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onStop() {	
		super.onStop();
		// onPause has normally set mPrompt already, so this check usually skips showing a second
		// dialog here.
		if(!mPrompt){
			playGamePrompt(CONTINUE_GAME);
		}
		mGamePause.pause();
	}
	
	public void onStart(){
		super.onStart();
		// Starts the play track on first launch and again on every return to the foreground,
		// whether or not the pause dialog is still open.
		mGamePlay.start();
	}

	public void onDestroy(){
		super.onDestroy();
		// Stops sensor callbacks and frees both players. The timer is stopped separately, by the
		// tick's isFinishing check.
		mSensorManager.unregisterListener(mEventListener);
		mGamePlay.stop();
		mGamePlay.release();
		mGamePause.stop();
		mGamePause.release();
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		handleTouch(event);
		// Returning true on every event keeps the view receiving the MOVE and UP events that
		// follow a DOWN.
		return true;
	}
		
	/**
	 * A DOWN or MOVE with fuel left sets thrust for the next tick and spends one unit, while UP,
	 * CANCEL and any other action cut thrust. Example: a press followed by 5 move events spends 6
	 * units.
	 */
	private void handleTouch(MotionEvent event){
		if(!mPrompt){				
			if(mFuel>0){	
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mGas=true;
						imgRocketFlame.setVisibility(View.VISIBLE);
						mFuel--;
					break;
					case MotionEvent.ACTION_MOVE:
						mGas=true;
						imgRocketFlame.setVisibility(View.VISIBLE);
						mFuel--;
					break;
					default :
						mGas=false;
						imgRocketFlame.setVisibility(View.INVISIBLE);
					break;
			    }
			}else{
				// With an empty tank, thrust stays off and the count is held at 0.
				mGas=false;
				mFuel=0;
				imgRocketFlame.setVisibility(View.INVISIBLE);
			}
			txtFuel.setText(""+mFuel);
		}else{
			// During a prompt, touches neither thrust nor spend fuel, and the fuel text is left as
			// it was.
			mGas=false;
			imgRocketFlame.setVisibility(View.INVISIBLE);			
		}
	}

	/**
	 * Schedules ticks every 100 ms starting at once. The TimerTask runs on the Timer's own thread,
	 * so it posts all game work to the UI thread, where views may be changed.
	 */
	private void startGame(){
		imgRocket.setY(mScreenHeight*0.1F);
		TimerTask gravity = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {  
					@Override  
					public void run() {
						// Each tick moves the rocket vertically, then horizontally, then tests for
						// contact; all three steps skip their work while mPrompt is set.
						gravityHappens();
						tiltHappens();
						detectCollision();
						// Inside this Runnable, cancel() resolves to the enclosing TimerTask, so
						// ticks stop at game over and once the activity is finishing.
						if(mLives<=0||isFinishing()){
							cancel();
						}
					}
				});
			}
		};
		// The Timer is not kept in a field, so the task's own cancel call is the only way the
		// ticks stop.
		new Timer().scheduleAtFixedRate(gravity,0,100);
	}
	
	private void gravityHappens(){
		if(!mPrompt){
			// The rocket moves only while its bottom edge is on screen and its Y is above -100;
			// leaving that band counts as a crash. Example: with height 1920 and a 150 px tall
			// rocket, any Y over 1770 crashes.
			if((imgRocket.getY()+imgRocket.getHeight())<=mScreenHeight && imgRocket.getY()>-100){
				if(mGas){
					mTargetY=mTargetY-UPWARD_SPEED;						
				}else{
					mTargetY=mTargetY+GRAVITY;
				}
				// mTargetY is the absolute Y in pixels that the rocket is heading for.
				// Each tick it grows by GRAVITY or shrinks by UPWARD_SPEED, and the rocket
				// animates from its current Y to that value. Example: starting from 0, four ticks
				// without thrust give 202, and one tick of thrust then gives 132.
				ObjectAnimator shiftDownRocket = ObjectAnimator.ofFloat(imgRocket,"Y",imgRocket.getY(),(float) mTargetY);
				// Each new animator starts from the rocket's current Y, so a tick's motion picks
				// up wherever the last animation had reached. The flame runs over the same range
				// plus mFlameOffSetY, which keeps it attached to the rocket.
				ObjectAnimator shiftDownFlame = ObjectAnimator.ofFloat(imgRocketFlame,"Y", imgRocket.getY()+mFlameOffSetY,(float) mTargetY+mFlameOffSetY);
				AnimatorSet as = new AnimatorSet();
				as.play(shiftDownRocket);
				as.play(shiftDownFlame);
				as.start();		    
			}else{
				crash();
			}
		}
	}
	
	private void tiltHappens(){
		if(!mPrompt){
			SensorManager.getRotationMatrix(mRotationMatrix,null,mValuesAccelerometer,mValuesMagnetic);
			SensorManager.getOrientation(mRotationMatrix,mValuesOrientation);

			// Screen wrap: past the left edge the rocket reappears at the right edge and the other
			// way round, and the flame moves with it.
			if(imgRocket.getX()<0){
				imgRocket.setX(mScreenWidth);
				imgRocketFlame.setX(mScreenWidth+mFlameOffSetX);
			}else if(imgRocket.getX()>mScreenWidth){
				imgRocket.setX(0);
				imgRocketFlame.setX(0+mFlameOffSetX);
			}
			
			// An accelerometer x below 0 adds 1 to mSideSpeed and anything else subtracts 1, so
			// drift keeps building while the tilt holds. Example: three ticks with x below 0 give
			// mSideSpeed 3, and each tick then shifts the rocket 3*70/10 = 21 px right.
			if(mValuesAccelerometer[0]<0){
				mSideSpeed++;
			}else{
				mSideSpeed--;
			}
			
			// The step is mSideSpeed*UPWARD_SPEED/10 in float math, and the flame gets the same
			// step from the rocket's X plus mFlameOffSetX.
			ObjectAnimator shiftLeftRightRocket = ObjectAnimator.ofFloat(imgRocket,"X",imgRocket.getX(),imgRocket.getX()+(mSideSpeed*UPWARD_SPEED/10));
			ObjectAnimator shiftLeftRightFlame = ObjectAnimator.ofFloat(imgRocketFlame,"X", imgRocket.getX()+mFlameOffSetX,imgRocket.getX()+mFlameOffSetX+(mSideSpeed*UPWARD_SPEED/10));
			AnimatorSet as = new AnimatorSet();
			as.play(shiftLeftRightRocket);
			as.play(shiftLeftRightFlame);
			as.start();
		}
	}

	/**
	 * Builds level one terrain from 10 px tiles: two ground rows, then an 8 by 60 crater grid
	 * above them, keeping each view in mMoon for the collision scan.
	 */
	private void initMoon(){
		int imageBlock=10;
        // The column count is width/10 minus 10, so the ground stops 100 px short of the right
        // edge. Example: width 1080 gives 98 columns, ending at X 980.
        int moonColumnImages = (mScreenWidth/imageBlock)-imageBlock;
        int moonRowImages = 2;
        int bottomScreenOffset=170;
        int rowNumber;
        int imgCount=0;
        // The array holds the ground tiles plus 480 crater slots. Example: 98*2 + 480 = 676.
        mMoonBlocks = (moonColumnImages*moonRowImages)+mCraterBlocks;
        mMoon = new ImageView[mMoonBlocks];

        RelativeLayout rl = findViewById(R.id.main); 
        // One LayoutParams instance is shared by every tile added here.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        for(int r=0; r<moonRowImages; r++){
	        for(int c=0; c<moonColumnImages; c++){
	        	// r is always below moonRowImages, so rowNumber is r+1 and row r sits (r+1)*10 +
	        	// offset px above the bottom. Example: height 1920 puts row 0 at Y 1740 and row 1
	        	// at Y 1730.
	        	rowNumber = (r%moonRowImages)+1;
	        	ImageView iv = new ImageView(GameActivity.this);
		        iv.setImageResource(R.drawable.moon_ground);
		        iv.setX(c*imageBlock);
		        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
		        rl.addView(iv, lp);
		        mMoon[imgCount]=iv;
		        imgCount++;		        
	        }
        }
        
        //Crater
        moonRowImages = 8;
        // Crater rows sit 180 px plus rowNumber*10 above the bottom. Example: height 1920 puts row
        // 0 at Y 1730 and row 7 at Y 1660.
        bottomScreenOffset=180;
        for(int r=0; r<moonRowImages; r++){
	        // Each of the 60 columns takes one slot in mMoon whether or not a tile is drawn, so
	        // skipped cells stay null and the collision scan passes over them.
	        for(int c=0; c<60; c++){
	        	rowNumber = (r%moonRowImages)+1;
	        	// Kept columns shrink going up, from columns 0 to 36 in row 0 to only columns 10
	        	// and 29 in rows 6 and 7. From row 1 on, each row has a left and a right span, and
	        	// in row 1 the gap between them is columns 15 to 24.
	        	switch(r){
		        	case 0 :
		        		if(c<=36){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
		        	case 1 :
		        		if((c<=14)||((c>=25)&&(c<=60))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
		        	case 2 :
		        		if((c<=12)||((c>=27)&&(c<=48))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
		        	case 3 :
		        		if((c<=11)||((c>=28)&&(c<=40))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;		        		
		        	case 4 :
		        		if(((c>=6)&&(c<=11))||((c>=28)&&(c<=33))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;		        			        		
		        	case 5 :
		        		if(((c>=9)&&(c<=11))||((c>=28)&&(c<=30))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;			        		
		        	case 6 :
		        		if(((c==10))||((c==29))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;			        		
		        	case 7 :
		        		if(((c==10))||((c==29))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX(c*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
	        	}
	        	// imgCount rises for every cell, drawn or not, so cell r, c always lands in slot
	        	// groundTiles + r*60 + c.
	        	imgCount++;		        
	        }
        }       
	}

	/**
	 * Tests the pad first and then each terrain block; any overlap ends in a landing prompt or a
	 * call to crash.
	 */
	private void detectCollision(){

		if(!mPrompt){
			//Check for pad landing
			Rect rocket = new Rect();
			// getHitRect gives each view's bounds in its parent's coordinates, with its X and Y
			// placement applied, so rocket, pad and blocks are compared in one space.
			imgRocket.getHitRect(rocket);
			Rect landingPad = new Rect();
			imgRocketPad.getHitRect(landingPad);
			if(Rect.intersects(rocket,landingPad)){
				// The gap to mTargetY is how far the rocket still
				// had to travel in the current tick. Under mLandSafelySpeed (150 px) counts as a
				// soft touchdown. Example: Y 800 with target 900 gives 100, a landing; target 980
				// gives 180, a crash.
				if(Math.abs(mTargetY-imgRocket.getY())<mLandSafelySpeed){
					// A soft touchdown on level 3 finishes the game; on levels 1 and 2 the
					// next-level dialog builds the following level.
					if(mLevel==3){
						playGamePrompt(GAME_COMPLETED);
					}else{					
						playGamePrompt(NEXT_LEVEL);
					}
				}else{
					crash();
				}
				// Returning here skips the block scan, so touching the pad, softly or not, cannot
				// also register as a block crash on the same tick.
				return;
			}		
			if(mMoon!=null){
				for(int i=0;i<mMoonBlocks;i++){
					ImageView imgMoon=mMoon[i];
					if(imgMoon!=null){
						Rect moon = new Rect();
						imgMoon.getHitRect(moon);
						if(Rect.intersects(rocket,moon)){
							// Setting i to the bound ends the loop after the first hit, so one
							// tick costs at most one life.
							i=mMoonBlocks;
							crash();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Costs a life and refills fuel to 300. With lives left it respawns the rocket at the start
	 * spot with zero target and drift; otherwise it hands over to the game-over prompt.
	 */
	private void crash(){
		mLives--;
		mFuel=300;
		txtFuel.setText(""+mFuel);
		if(mLives>0){
			imgRocket.setY(mScreenHeight*0.1F);
			imgRocket.setX(mScreenWidth*0.25F);
			mTargetY=0;
			mSideSpeed=0;
			
			// Lives 2 and 1 each hide one icon; at 0 the else branch below runs instead.
			if(mLives==2){
				imgRocketLifeTwo.setVisibility(View.INVISIBLE);
			}else if(mLives==1){
				imgRocketLifeOne.setVisibility(View.INVISIBLE);
			}
			
			// With mSideSpeed just zeroed, all four animators start and end at the same values, so
			// they hold the rocket and flame at the spawn point and snap the flame back under the
			// rocket.
			ObjectAnimator shiftDownRocket = ObjectAnimator.ofFloat(imgRocket,"Y",imgRocket.getY(),imgRocket.getY());
			ObjectAnimator shiftDownFlame = ObjectAnimator.ofFloat(imgRocketFlame,"Y", imgRocket.getY()+mFlameOffSetY,imgRocket.getY()+mFlameOffSetY);
			ObjectAnimator shiftLeftRightRocket = ObjectAnimator.ofFloat(imgRocket,"X",imgRocket.getX(),imgRocket.getX()+(mSideSpeed*UPWARD_SPEED/10));
			ObjectAnimator shiftLeftRightFlame = ObjectAnimator.ofFloat(imgRocketFlame,"X", imgRocket.getX()+mFlameOffSetX,imgRocket.getX()+mFlameOffSetX+(mSideSpeed*UPWARD_SPEED/10));
			AnimatorSet as = new AnimatorSet();
			as.play(shiftLeftRightRocket);
			as.play(shiftLeftRightFlame);
			as.play(shiftDownRocket);
			as.play(shiftDownFlame);
			as.start();
		}else{
			playGamePrompt(GAME_OVER);

		}
	}

	private void playGamePrompt(int promptType){
		// Setting mPrompt freezes gravity, steering, collision and touch until a dialog button
		// clears it; the dialogs can't be dismissed any other way. Game over and game completed
		// end the activity instead of clearing it.
		mPrompt=true;
		// On game completion mGamePlay keeps playing until the dialog button stops it; every other
		// prompt swaps to the pause track.
		if(promptType!=GAME_COMPLETED){
			mGamePlay.pause();
			mGamePause.start();
		}
		switch (promptType) {
			case NEXT_LEVEL:
				displayNextLevelPrompt();
			break;
			case CONTINUE_GAME:
				displayContinuePrompt();
			break;
			case GAME_OVER:
				displayGameOverPrompt();
			break;
			case GAME_COMPLETED:
				displayGameCompletedPrompt();
			break;
			default:
				displayContinuePrompt();
			break;	
	    }
	}
	
	/**
	 * Shown after a soft landing below level 3. Its only button clears mPrompt, swaps the music
	 * back, raises mLevel and builds that level.
	 */
	private void displayNextLevelPrompt(){
		new AlertDialog.Builder(this)
	    .setTitle(R.string.GameNextLevelTitle)
	    .setMessage(R.string.GameNextLevelMessage)
	    .setCancelable(false)
	    .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            mPrompt=false;
	    		mGamePlay.start();
	    		mGamePause.pause();
	    		// Example: a landing on level 1 makes mLevel 2 and calls levelTwo; a landing on
	    		// level 2 makes it 3 and calls levelThree.
	    		mLevel++;
	    		switch(mLevel){
	    			case 2:
	    				levelTwo();
	    			break;
	    			case 3:
	    				levelThree();
	    			break;
	    		}
	        }
	        })
	    .show();
	}	
	
	/**
	 * Yes resumes play by clearing mPrompt and swapping the music back. No stops the play track
	 * and finishes the activity, which the next tick sees through isFinishing and then cancels
	 * itself.
	 */
	private void displayContinuePrompt(){
		new AlertDialog.Builder(this)
	    .setTitle(R.string.GamePausedTitle)
	    .setMessage(R.string.GamePausedMessage)
	    .setCancelable(false)
	    .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            mPrompt=false;
	    		mGamePlay.start();
	    		mGamePause.pause();
	        }
	    }).setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	    		mGamePlay.stop();
	    		finish();
	        }
	    })
	    .show();
	}

	/**
	 * Game over shows no dialog. It stops the music and finishes at once, and the tick then
	 * cancels on its mLives check.
	 */
	private void displayGameOverPrompt(){
		mGamePlay.stop();
		finish();
	}
	
	/**
	 * The only button stops the music and closes the activity; mPrompt stays set until then, which
	 * keeps the game frozen behind the dialog.
	 */
	private void displayGameCompletedPrompt(){
		new AlertDialog.Builder(this)
	    .setTitle(R.string.GameCompleteTitle)
	    .setMessage(R.string.GameCompleteMessage)
	    .setCancelable(false)
	    .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	    		mGamePlay.stop();
	    		finish();
	        }
	    })
	    .show();
	}

	/**
	 * Hides every current terrain view, resets fuel, rocket and drift, and moves the pad. It then
	 * builds four stretched slabs and a crater grid higher up, replacing mMoon.
	 */
	private void levelTwo(){
		// Old views are set GONE rather than removed: they stay in the layout but drop out of the
		// new mMoon, so they no longer collide.
		if(mMoon!=null){
			for(int i=0;i<mMoonBlocks;i++){
				if(mMoon[i]!=null){			
					mMoon[i].setVisibility(View.GONE);
				}
			}
		}
		
		mFuel=300;
		txtFuel.setText(""+mFuel);
		imgRocket.setY(mScreenHeight*0.1F);
		imgRocket.setX(mScreenWidth*0.25F);
		mTargetY=0;
		mSideSpeed=0;
		
		// Same icon rule as crash: 2 lives hide one icon, and 1 life hides the other.
		if(mLives==2){
			imgRocketLifeTwo.setVisibility(View.INVISIBLE);
		}else if(mLives==1){
			imgRocketLifeOne.setVisibility(View.INVISIBLE);
		}
		
		// As in crash, with mSideSpeed at zero these animators hold the rocket and flame at the
		// spawn point.
		ObjectAnimator shiftDownRocket = ObjectAnimator.ofFloat(imgRocket,"Y",imgRocket.getY(),imgRocket.getY());
		ObjectAnimator shiftDownFlame = ObjectAnimator.ofFloat(imgRocketFlame,"Y", imgRocket.getY()+mFlameOffSetY,imgRocket.getY()+mFlameOffSetY);
		ObjectAnimator shiftLeftRightRocket = ObjectAnimator.ofFloat(imgRocket,"X",imgRocket.getX(),imgRocket.getX()+(mSideSpeed*UPWARD_SPEED/10));
		ObjectAnimator shiftLeftRightFlame = ObjectAnimator.ofFloat(imgRocketFlame,"X", imgRocket.getX()+mFlameOffSetX,imgRocket.getX()+mFlameOffSetX+(mSideSpeed*UPWARD_SPEED/10));
		AnimatorSet as = new AnimatorSet();
		as.play(shiftLeftRightRocket);
		as.play(shiftLeftRightFlame);
		as.play(shiftDownRocket);
		as.play(shiftDownFlame);
		as.start();
		
		// The pad moves to a quarter of the width, 300 px above the bottom.
		imgRocketPad.setX(mScreenWidth*0.25F);
		imgRocketPad.setY(mScreenHeight-300);
		
		int imageBlock=10;
	    int moonRowImages = 4;
	    int bottomScreenOffset=mScreenHeight/2;
	    int imgCount=0;
	    // Four slab slots plus the 480 crater slots: slots 0 to 3 hold the slabs, and the crater
	    // grid starts at slot 4.
	    mMoonBlocks = moonRowImages+mCraterBlocks;
	    mMoon = new ImageView[mMoonBlocks];
	
	    RelativeLayout rl = findViewById(R.id.main); 
	    
	    for(int r=0; r<moonRowImages; r++){
        	ImageView iv = new ImageView(GameActivity.this);
	    	
	        switch(r){
	        	case 0 :
	        		// Slab 0 is a 100 px wide, full-height strip at the left edge with its top at
	        		// h/2 - 10. Example: height 1920 gives Y 950.
	        		int w =100;
				    int h=mScreenHeight;
				    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    // Each slab decodes the tile and scales it to the slab's size, so its image is
				    // a new bitmap of w by h px, and FIT_XY stretches it to the view.
				    bmp = Bitmap.createScaledBitmap(bmp,w,h,true);
				    iv.setImageBitmap(bmp);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(r*imageBlock);
				    iv.setY(mScreenHeight-(((r%moonRowImages)+1)*imageBlock+bottomScreenOffset));
				    
				    rl.addView(iv, lp);

	        	break;
	        	case 1 :
	        		// Slab 1 is a 100 px tall shelf from the left edge, ending 350 px short of the
	        		// screen width, with its top on the same h/2 - 10 line.
	        		int w1 =mScreenWidth-350;
				    int h1=100;
				    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp1 = Bitmap.createScaledBitmap(bmp1,w1,h1,true);
				    iv.setImageBitmap(bmp1);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(0);
				    iv.setY(mScreenHeight-(((bottomScreenOffset+10))));
				    
				    rl.addView(iv, lp1);

	        	break;
	        	case 2 :
	        		// Slab 2 is a full-width slab 300 px tall whose top sits 630 px below slab
	        		// 1's. Example: height 1920 gives Y 1580.
	        		int w2 =mScreenWidth;
				    int h2=300;
				    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp2 = Bitmap.createScaledBitmap(bmp2,w2,h2,true);
				    iv.setImageBitmap(bmp2);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(0);
				    iv.setY(mScreenHeight-(((bottomScreenOffset+10-630))));
				    
				    rl.addView(iv, lp2);
	        	break;
	        	case 3 :
	        		// Slab 3 is another 100 px wide, full-height strip whose left edge is 190 px
	        		// in from the right edge, with its top on the h/2 - 10 line.
	        		int w3 =100;
				    int h3=mScreenHeight;
				    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp3 = Bitmap.createScaledBitmap(bmp3,w3,h3,true);
				    iv.setImageBitmap(bmp3);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(mScreenWidth-(100+90));
				    iv.setY(mScreenHeight-(((bottomScreenOffset+10))));
				    
				    rl.addView(iv, lp3);
	        	break;	
	        }
	        // Every slab goes into mMoon, so the collision scan treats it like a tile.
	        mMoon[imgCount]=iv;
	        imgCount++;		        
	    }

	    //Crater
	    moonRowImages = 8;
	    // The crater grid is rebuilt 960 px above the bottom, at the same X columns as level one
	    // since leftScreenOffset is 0. Example: height 1920 puts row 0 at Y 950 and row 7 at Y
	    // 880.
	    bottomScreenOffset=960;
	    int leftScreenOffset=0;
	    int rowNumber;
	    
    	// One LayoutParams instance is shared by every crater tile added here.
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for(int r=0; r<moonRowImages; r++){
	        for(int c=0; c<60; c++){
	        	rowNumber = (r%moonRowImages)+1;
	        	switch(r){
		        	case 0 :
		        		if(c<=36){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
		        	case 1 :
		        		if((c<=14)||((c>=25)&&(c<=60))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
		        	case 2 :
		        		if((c<=12)||((c>=27)&&(c<=48))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
		        	case 3 :
		        		if((c<=11)||((c>=28)&&(c<=40))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;		        		
		        	case 4 :
		        		if(((c>=6)&&(c<=11))||((c>=28)&&(c<=33))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;		        			        		
		        	case 5 :
		        		if(((c>=9)&&(c<=11))||((c>=28)&&(c<=30))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;			        		
		        	case 6 :
		        		if(((c==10))||((c==29))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;			        		
		        	case 7 :
		        		if(((c==10))||((c==29))){
				        	ImageView iv = new ImageView(GameActivity.this);
					        iv.setImageResource(R.drawable.moon_ground);
					        iv.setX((c+leftScreenOffset)*imageBlock);
					        iv.setY(mScreenHeight-((rowNumber*imageBlock)+bottomScreenOffset));
					        rl.addView(iv, lp);
					        mMoon[imgCount]=iv;
		        		}
		        		break;
	        	}
	        	// Crater cell r, c lands in slot 4 + r*60 + c, so the highest cell fills slot 4 +
	        	// 479 = 483, the last slot of the array.
	        	imgCount++;		        
	        }
        }
	}
	
	/**
	 * Does the same reset as levelTwo, then builds 13 stretched slabs and no crater grid. They
	 * form two staircases facing each other above a floor, and the remaining 480 slots of mMoon
	 * stay null, which the collision scan skips.
	 */
	private void levelThree(){
		if(mMoon!=null){
			for(int i=0;i<mMoonBlocks;i++){
				if(mMoon[i]!=null){			
					mMoon[i].setVisibility(View.GONE);
				}
			}
		}
		
		mFuel=300;
		txtFuel.setText(""+mFuel);
		imgRocket.setY(mScreenHeight*0.1F);
		imgRocket.setX(mScreenWidth*0.25F);
		mTargetY=0;
		mSideSpeed=0;
		
		if(mLives==2){
			imgRocketLifeTwo.setVisibility(View.INVISIBLE);
		}else if(mLives==1){
			imgRocketLifeOne.setVisibility(View.INVISIBLE);
		}
		
		ObjectAnimator shiftDownRocket = ObjectAnimator.ofFloat(imgRocket,"Y",imgRocket.getY(),imgRocket.getY());
		ObjectAnimator shiftDownFlame = ObjectAnimator.ofFloat(imgRocketFlame,"Y", imgRocket.getY()+mFlameOffSetY,imgRocket.getY()+mFlameOffSetY);
		ObjectAnimator shiftLeftRightRocket = ObjectAnimator.ofFloat(imgRocket,"X",imgRocket.getX(),imgRocket.getX()+(mSideSpeed*UPWARD_SPEED/10));
		ObjectAnimator shiftLeftRightFlame = ObjectAnimator.ofFloat(imgRocketFlame,"X", imgRocket.getX()+mFlameOffSetX,imgRocket.getX()+mFlameOffSetX+(mSideSpeed*UPWARD_SPEED/10));
		AnimatorSet as = new AnimatorSet();
		as.play(shiftLeftRightRocket);
		as.play(shiftLeftRightFlame);
		as.play(shiftDownRocket);
		as.play(shiftDownFlame);
		as.start();
		
		// The pad moves to 39% of the width, 260 px above the bottom.
		imgRocketPad.setX(mScreenWidth*0.39F);
		imgRocketPad.setY(mScreenHeight-260);
		
		int imageBlock=10;
	    int moonRowImages = 13;
	    // The base offset is 90% of the height, so before each slab's own shift the tops start
	    // near the top of the screen. Example: height 1920 gives 1728.
	    int bottomScreenOffset=(int) (mScreenHeight*0.9);
	    int imgCount=0;
	    mMoonBlocks = moonRowImages+mCraterBlocks;
	    mMoon = new ImageView[mMoonBlocks];
	
	    RelativeLayout rl = findViewById(R.id.main); 
	    
	    for(int r=0; r<moonRowImages; r++){
        	ImageView iv = new ImageView(GameActivity.this);
	    	
	        switch(r){
	        	case 0 :
	        		// Slabs 0 to 5 are 190 px wide and full height. Each steps 50 px further right
	        		// and lower, forming a staircase from the left. Example: height 1920 puts
	        		// their tops at Y 182, 472, 662, 852, 1042 and 1232.
	        		int w =190;
				    int h=mScreenHeight;
				    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp = Bitmap.createScaledBitmap(bmp,w,h,true);
				    iv.setImageBitmap(bmp);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(0);
				    iv.setY(mScreenHeight-(((r%moonRowImages)+1)*imageBlock+bottomScreenOffset));
				    
				    rl.addView(iv, lp);
	        	
	        	break;	        	
	        	case 1 :
	        		int w1 =190;
				    int h1=mScreenHeight;
				    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp1 = Bitmap.createScaledBitmap(bmp1,w1,h1,true);
				    iv.setImageBitmap(bmp1);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(50);
				    iv.setY(mScreenHeight-(((r%moonRowImages)+1)*imageBlock+bottomScreenOffset-300));
				    
				    rl.addView(iv, lp1);
	        	break;
	        	case 2 :
	        		int w2 =190;
				    int h2=mScreenHeight;
				    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp2 = Bitmap.createScaledBitmap(bmp2,w2,h2,true);
				    iv.setImageBitmap(bmp2);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(100);
				    iv.setY(mScreenHeight-(((r%moonRowImages)+1)*imageBlock+bottomScreenOffset-500));
				    
				    rl.addView(iv, lp2);
	        	break;	
	        	case 3 :
	        		int w3 =190;
				    int h3=mScreenHeight;
				    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp3 = Bitmap.createScaledBitmap(bmp3,w3,h3,true);
				    iv.setImageBitmap(bmp3);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(150);
				    iv.setY(mScreenHeight-(((r%moonRowImages)+1)*imageBlock+bottomScreenOffset-700));
				    
				    rl.addView(iv, lp3);
	        	break;
	        	case 4 :
	        		int w4 =190;
				    int h4=mScreenHeight;
				    RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp4 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp4 = Bitmap.createScaledBitmap(bmp4,w4,h4,true);
				    iv.setImageBitmap(bmp4);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(200);
				    iv.setY(mScreenHeight-(((r%moonRowImages)+1)*imageBlock+bottomScreenOffset-900));
				    
				    rl.addView(iv, lp4);
	        	break;		
	        	case 5 :
	        		int w5 =190;
				    int h5=mScreenHeight;
				    RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp5 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp5 = Bitmap.createScaledBitmap(bmp5,w5,h5,true);
				    iv.setImageBitmap(bmp5);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(250);
				    iv.setY(mScreenHeight-(((r%moonRowImages)+1)*imageBlock+bottomScreenOffset-1100));
				    
				    rl.addView(iv, lp5);
	        	break;	
	        	case 6 :
	        		// Slab 6 is a full-width floor 300 px tall along the bottom; the pad sits 40
	        		// px higher, at h - 260.
	        		int w6 =mScreenWidth;
				    int h6=300;
				    RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp6 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp6 = Bitmap.createScaledBitmap(bmp6,w6,h6,true);
				    iv.setImageBitmap(bmp6);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX(0);
				    iv.setY(mScreenHeight-300);
				    
				    rl.addView(iv, lp6);
	        	break;
				case 7 :
					// Slabs 7 to 12 are 400 px wide and mirror the left staircase: X goes from
					// width - 530 to width - 280 in 50 px steps while the tops rise through the
					// same heights. Example: height 1920 gives tops 1232, 1042, 852, 662, 472 and
					// 182.
					int w7 =400;
				    int h7=mScreenHeight;
				    RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp7 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp7 = Bitmap.createScaledBitmap(bmp7,w7,h7,true);
				    iv.setImageBitmap(bmp7);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX((mScreenWidth)-(280+(imageBlock*25)));
				    iv.setY(mScreenHeight-(bottomScreenOffset+(imageBlock*6)-1100));
				    
				    rl.addView(iv, lp7);
	        	break;		
				case 8 :
					int w8 =400;
				    int h8=mScreenHeight;
				    RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp8 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp8 = Bitmap.createScaledBitmap(bmp8,w8,h8,true);
				    iv.setImageBitmap(bmp8);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX((mScreenWidth)-(280+(imageBlock*20)));
				    iv.setY(mScreenHeight-(bottomScreenOffset+(imageBlock*5)-900));
				    
				    rl.addView(iv, lp8);
	        	break;		
				case 9 :
					int w9 =400;
				    int h9=mScreenHeight;
				    RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp9 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp9 = Bitmap.createScaledBitmap(bmp9,w9,h9,true);
				    iv.setImageBitmap(bmp9);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX((mScreenWidth)-(280+(imageBlock*15)));
				    iv.setY(mScreenHeight-(bottomScreenOffset+(imageBlock*4)-700));
				    
				    rl.addView(iv, lp9);
	        	break;	
				case 10 :
					int w10 =400;
				    int h10=mScreenHeight;
				    RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp10 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp10 = Bitmap.createScaledBitmap(bmp10,w10,h10,true);
				    iv.setImageBitmap(bmp10);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX((mScreenWidth)-(280+(imageBlock*10)));
				    iv.setY(mScreenHeight-(bottomScreenOffset+(imageBlock*3)-500));
				    
				    rl.addView(iv, lp10);
	        	break;
				case 11 :
					int w11 =400;
				    int h11=mScreenHeight;
				    RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp11 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp11 = Bitmap.createScaledBitmap(bmp11,w11,h11,true);
				    iv.setImageBitmap(bmp11);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX((mScreenWidth)-(280+(imageBlock*5)));
				    iv.setY(mScreenHeight-(bottomScreenOffset+(imageBlock*2)-300));
				    
				    rl.addView(iv, lp11);
	        	break;
				case 12 :
					int w12 =400;
				    int h12=mScreenHeight;
				    RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    Bitmap bmp12 = BitmapFactory.decodeResource(getResources(), R.drawable.moon_ground);
				    bmp12 = Bitmap.createScaledBitmap(bmp12,w12,h12,true);
				    iv.setImageBitmap(bmp12);
				    iv.setScaleType(ScaleType.FIT_XY);
				    iv.setX((mScreenWidth)-(280));
				    iv.setY(mScreenHeight-(bottomScreenOffset+(imageBlock*1)));
				    
				    rl.addView(iv, lp12);
	        	break;	        		        			        	
	        }
	        // Each slab is stored at index r, so slots 0 to 12 are filled and collide like tiles.
	        mMoon[imgCount]=iv;
	        imgCount++;		        
	    }
	}
}
