package com.prinorix.ui.game;

import android.os.Bundle;
import android.widget.TextView;

import com.otty.androidtv.R;
import com.prinorix.entity.Game;

import app.core.ui.home.BaseActivity;
import app.game.controls.BackButtonListener;

/**
 * The game screen, opened for the game in the "param_game" extra (GamePlayConsumer): the game's
 * name and an on-screen back button that acts like the back key.
 */
public class GameActivity extends BaseActivity {
    public Game game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        game = (Game) getIntent().getSerializableExtra("param_game");
        ((TextView) findViewById(R.id.gameTitle)).setText(game != null ? game.getName() : null);
        findViewById(R.id.gameBackButton).setOnClickListener(new BackButtonListener(this));
    }
}
