package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/**
 * WeChat on the phone, as the apps meet it: installed under its package with the certificate that
 * the open SDK checks it by, taking an app's requests and answering the way WeChat does, at
 * {@code <package>.wxapi.WXEntryActivity}, the package being the one the asking app runs under.
 */
public final class WeChat {
    public static final String PACKAGE = "com.tencent.mm";

    private WeChat() {
    }

    /** Installs WeChat, signed with the certificate the SDK compares an installed WeChat with. */
    public static void install() throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PACKAGE;
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The last request an app sent WeChat by intent, or null. */
    public static Intent request(Screen screen) {
        for (int i = screen.sent.size() - 1; i >= 0; i--) {
            Intent intent = screen.sent.get(i);
            if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** A sign-in the user allowed, with a one-time code of the form the stub server accepts. */
    public static SendAuth.Resp allowed() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-wx-" + UUID.randomUUID();
        resp.state = "wechat";
        return resp;
    }

    /** WeChat answers the running app, and the screen settles on what its entry opens. */
    public static void answer(Screen screen, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // sent from WeChat's package, as the answer names its sender
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
        screen.settle();
    }
}
