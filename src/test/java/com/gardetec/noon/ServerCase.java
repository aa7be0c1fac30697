package com.gardetec.noon;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.LocalAdSource;
import com.gardetec.noon.bean.Login;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.network2.AccountPresenter;
import app.network2.AdReporter;
import app.network2.WalletRequest;
import app.presenter.DeviceParamsPresenter;
import app.util.ViewUtils;
import listeners.AccountListener;
import listeners.CoinListener;
import server.StubServer;
import start.NoonRunner;

/**
 * Base of the game centre's server tests: the stub server, a device of its own per test (a new
 * OAID, as the start sets it) and views that record what a presenter hands them.
 */
@RunWith(NoonRunner.class)
@Config(application = Game.class)
public abstract class ServerCase {

    /** The calls a view got, as {method name, args...}, onRequest left out. */
    public final List<Object[]> calls = new ArrayList<>();
    /** The ad of the last video. */
    public ATAdInfo ad;

    @Before
    public void device() throws Exception {
        StubServer.start();
        // What the startup provider of a built app does first (Game.onTerminate needs it).
        AppInitializer.getInstance(Game.getInstance()).initializeComponent(WorkManagerInitializer.class);
        ViewUtils.setOid(UUID.randomUUID().toString());
    }

    /** Attaches a recording view of the presenter's listener type. */
    public <T extends DeviceParamsPresenter> T attach(T presenter, Class<?> type) {
        presenter.attachView((app.presenter.ParamsView) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "hashCode".equals(method.getName()) ? 0 : "equals".equals(method.getName()) ? proxy == args[0] : "view";
                    }
                    if (!"onRequest".equals(method.getName())) {
                        Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                        call[0] = method.getName();
                        if (args != null) {
                            System.arraycopy(args, 0, call, 1, args.length);
                        }
                        calls.add(call);
                    }
                    return null;
                }));
        return presenter;
    }

    /** Runs the main looper until the next call arrives and takes it. */
    public Object[] next() throws Exception {
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", calls.isEmpty() ? null : calls.get(0));
        return calls.remove(0);
    }

    /** The payload of the next call, which must be the named one. */
    @SuppressWarnings("unchecked")
    public <T> T next(String name) throws Exception {
        Object[] call = next();
        org.junit.Assert.assertEquals(java.util.Arrays.toString(call), name, call[0]);
        return (T) call[1];
    }

    /** A guest login of this test's device. */
    public Login login() throws Exception {
        attach(new AccountPresenter(), AccountListener.class).login(Game.getInstance(), null, null, null);
        return next("onLogin");
    }

    /** A rewarded video shown in the scene, reported as VideoActivity does; its show id. */
    public String video(int scene) throws Exception {
        ad = LocalAdSource.fill("unit-video", LocalAdSource.TYPE_REWARDED_VIDEO);
        new AdReporter().videoShow(scene, ad, null);
        reported("videoShow", "showId", ad.getShowId());
        return ad.getShowId();
    }

    /** The device's user, as after an earlier start, has taken the new-user reward after its video. */
    public static void rewarded() throws Exception {
        ServerCase server = new ServerCase() {
        };
        server.login();
        String show = server.video(0);
        server.attach(new WalletRequest(), CoinListener.class).receiveReward(Game.getInstance(), 0, show);
        server.next("onReward");
    }

    /** Waits until the server got a report on the path whose key has the value; returns it. */
    public JSONObject reported(String path, String key, Object value) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (JSONObject report : StubServer.game().reports()) {
                if (path.equals(report.getString("path")) && String.valueOf(value).equals(report.getString(key))) {
                    return report;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reported: " + path);
    }
}
