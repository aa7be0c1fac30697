package com.fenmerio.sun;

import com.fenmerio.sun.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;
import start.Screen;

/**
 * Start of the vault app: the stub server, then the launcher activity until its first screen
 * settles; prints the screen's texts and saves target/screenshots/vault.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VaultAppStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Screen screen = Screen.launch(SplashActivity.class);
        screen.print();
        screen.save("vault");
    }
}
