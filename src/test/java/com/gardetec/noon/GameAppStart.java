package com.gardetec.noon;

import com.gardetec.noon.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;
import start.NoonRunner;
import start.Screen;

/**
 * Start of the game centre: the stub server, then the launcher activity with Game as the
 * application until its first screen settles; prints the screen's texts and saves
 * target/screenshots/game.png.
 */
@RunWith(NoonRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Game.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GameAppStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Screen screen = Screen.launch(LoginActivity.class);
        screen.print();
        screen.save("game");
    }
}
