/*
 * Runs one game: it adds a white background, the Countdown, an optional ScoreCounter and the
 * Player to a GamePanel under indices 0, 1, 2 and 4, and balls under 3. As the SpriteHost, sprites
 * call back into it to be released, collected, to clear the field, to hide the player for a reset,
 * or to end the game. gameOver pauses the countdown and panel and opens ResultActivity with a JPEG
 * snapshot, the score, mode and orientation. setSpawner must be called before scheduleRandom runs.
 */
package com.evbetor.dotdot;

import android.content.Intent;
import android.graphics.Color;

import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.SpriteHost;
import com.evbetor.dotdot.sprite.bounce.RandomSprite;
import com.evbetor.game.ColorEntity;
import com.evbetor.game.GamePanel;
import com.evbetor.util.ScreenUtils;
import com.evbetor.util.SoundManager;

import java.util.ArrayList;

public class GameScene implements SpriteHost {
    Countdown countdown;
    private Player player;
    private ArrayList<DirectedSprite> balls;
    private DotDot activity;
    private GamePanel panel;
    private int round;
    /**
     * Carried across resets: scheduleReset updates it and GameCountdownListener reads it when the
     * reset countdown ends.
     */
    int score;
    private ScoreCounter scoreCounter;
    private Spawner spawner;

    public GameScene(DotDot activity, GamePanel panel) {
        this.panel = panel;
        this.countdown = new Countdown(0, 0, 1);
        this.player = new Player();
        this.balls = new ArrayList<DirectedSprite>();
        this.activity = activity;
        this.panel.addEntity(new ColorEntity(Color.WHITE), 0);
        this.panel.addEntity(this.countdown, 1);
        this.panel.addEntity(this.player, 4);
        this.round = 0;
        // The score counter is only shown in mode 1
        if (activity.getMode() == 1) {
            this.scoreCounter = new ScoreCounter(activity);
            this.panel.addEntity(this.scoreCounter, 2);
        }
    }

    public void startCountdown() {
        this.countdown.start();
    }

    public void resume() {
        startCountdown();
    }

    @Override
    public void release(DirectedSprite ball) {
        this.balls.remove(ball);
    }

    public void setSpawner(Spawner spawner) {
        this.spawner = spawner;
    }

    public void pause() {
        this.countdown.stop();
        this.panel.stop();
    }

    @Override
    public void collect(DirectedSprite ball) {
        ball.onCollect();
    }

    public int getRound() {
        return this.round;
    }

    public void addBall(DirectedSprite ball) {
        this.balls.add(ball);
        this.panel.addEntity(ball, 3);
    }

    @Override
    public void gameOver() {
        this.pause();
        SoundManager.playSound(R.raw.gameover);
        Intent intent = new Intent(this.activity, ResultActivity.class);
        intent.putExtra("screenshot", ScreenUtils.toJpegBytes(this.panel.snapshot()));
        switch (activity.getMode()) {
            case 0:
                intent.putExtra("score", this.countdown.getValue());
                break;
            case 1:
                // scoreCounter exists only in mode 1, so only that mode adds its points to the
                // countdown value; other modes send no score.
                intent.putExtra("score", this.countdown.getValue() + this.scoreCounter.getScore());
                break;
            default:
                break;
        }
        intent.putExtra("mode", this.activity.getMode());
        intent.putExtra("orientation", this.activity.getOrientation());
        this.activity.startActivity(intent);
    }

    @Override
    public void scheduleRandom() {
        SoundManager.playSound(R.raw.difficulty);
        // Size is read before clearing and the bonus is quadratic: 3 balls add 3 * 2 * 3 = 18
        // points. This relies on scoreCounter, which exists only in mode 1.
        int size = this.balls.size();
        for (DirectedSprite ball : this.balls) {
            // Each ball is queued for removal from the panel and replaced at the same spot by a
            // fading Particle.
            this.panel.removeLater(ball);
            Particle particle = new Particle(ball);
            this.panel.addEntity(particle, 3);
        }
        this.balls.clear();
        this.scoreCounter.addScore(size * 2 * size);
        this.round++;
        // The round is raised first, then a new RandomSprite is handed to the spawner to arrive
        // 1000 ms later.
        this.spawner.scheduleSpawn(new RandomSprite(this), 1000);
    }

    @Override
    public void scheduleReset() {
        // With the player visible, the countdown value becomes the score. If the player is already
        // hidden by a running reset, the seconds already counted down from 4 are added instead:
        // value 1 adds 3.
        if (this.player.isVisible()) {
            this.score = this.countdown.getValue();
        } else {
            this.score += 4 - this.countdown.getValue();
        }
        // Hides the player for 4000 ms, the same span as the countdown from 4 to 0 started below.
        this.player.startTimer(4000);
        this.countdown.reset(4, 0, -1);
        // Set after reset because reset clears the listener.
        this.countdown.setListener(new GameCountdownListener(this));
        this.countdown.start();
    }

    @Override
    public Player getPlayer() {
        return this.player;
    }

    public int getCountdown() {
        return countdown.getValue();
    }
}
