/*
 * Hosts one game round. onCreate reads the mode from the launching intent and builds a GameScene
 * on the layout's GamePanel. Panel touches go to the scene's player through TouchDragListener, and
 * the scene is given a spawner chosen by mode. The lifecycle callbacks then pause and resume the
 * spawner and the scene together. Looping background music is created only when the "sound"
 * preference in the shared "global" file is on at creation time.
 */
package com.evbetor.dotdot;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.evbetor.game.GamePanel;
import com.evbetor.dotdot.sprite.straight.SpriteSpawner;
import com.evbetor.dotdot.sprite.bounce.BounceLauncher;
import com.evbetor.util.ScreenUtils;
import com.evbetor.util.SoundManager;

public class DotDot extends Activity {
    private MediaPlayer music;
    private int mode;
    private int orientation;
    private GamePanel panel;
    private Spawner spawner;
    private GameScene scene;
    private boolean soundOn;

    public int getMode() {
        return this.mode;
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.game);

        // The orientation in effect now becomes the requested one, so the screen does not turn
        // while the round is played; getOrientation returns this same value.
        this.orientation = getResources().getConfiguration().orientation;
        ScreenUtils.setOrientation(this, this.orientation);

        this.mode = getIntent().getIntExtra("mode", 0);

        this.panel = (GamePanel) findViewById(R.id.game_panel);

        this.scene = new GameScene(this, this.panel);

        this.panel.setOnTouchListener(new TouchDragListener(this.scene.getPlayer()));

        // Mode 0 gets a SpriteSpawner and mode 1 gets a BounceLauncher. These are the two values
        // that MainActivity's classic and survive buttons put in the intent.
        switch (this.mode) {
            case 0:
                this.spawner = new SpriteSpawner(this.scene);
                break;
            case 1:
                this.spawner = new BounceLauncher(this.scene);
                break;
        }

        this.soundOn = getSharedPreferences("global", MODE_PRIVATE).getBoolean("sound", true);

        this.scene.setSpawner(this.spawner);

        // SoundManager reads the "global" sound preference again on every load, so these sounds
        // are only registered when sound is on.
        SoundManager.loadSound(this, R.raw.must_drop_bomb);
        SoundManager.loadSound(this, R.raw.popping);
        SoundManager.loadSound(this, R.raw.sorry_about_your_lost_1);
        SoundManager.loadSound(this, R.raw.gameover);
        SoundManager.loadSound(this, R.raw.difficulty);

        // music is created only here and soundOn is never changed afterwards, so the same guard in
        // onPause, onResume and onDestroy keeps them from touching a null player.
        if (this.soundOn) {
            this.music = MediaPlayer.create(this, R.raw.game_bg_music);
            this.music.setLooping(true);
        }
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        this.spawner.pause();
        this.scene.pause();

        if (this.soundOn) {
            this.music.pause();
        }

        com.umeng.b.g.a(this);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        this.spawner.resume();
        this.scene.resume();

        if (this.soundOn) {
            this.music.start();
        }

        com.umeng.b.g.b(this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();

        if (this.soundOn) {
            this.music.release();
        }
    }
}
