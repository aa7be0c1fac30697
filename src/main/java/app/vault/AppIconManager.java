/*
 * Switches the app's icon by enabling one of six components in the app's own package and recording
 * the choice in the app_prefs SharedPreferences file. applyIcon disables every entry, enables the
 * target and then saves its enum name. getCurrentIcon reads that name back, and restartApp
 * relaunches the app and ends the current process.
 */
package app.vault;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;

import com.fenmerio.sun.ui.activity.SplashActivity;

public abstract class AppIconManager {
    //应用图标快捷方式类
    public enum IconAlias {
        /**
         * Uses the splash activity's canonical class name, so DEFAULT points at that activity
         * itself rather than at a desktop.Alias name.
         */
        DEFAULT(SplashActivity.class.getCanonicalName()),
        DESKTOP1("desktop.Alias1"),
        DESKTOP2("desktop.Alias2"),
        DESKTOP3("desktop.Alias3"),
        DESKTOP4("desktop.Alias4"),
        DESKTOP5("desktop.Alias5");
        public final String componentName;

        IconAlias(String componentName) {
            this.componentName = componentName;
        }
        //获取类名
        public String getComponentName() {
            return componentName;
        }
        //获取所有快捷方式类（包括DEFAULT）
        public static IconAlias[] getAll() {
            // Builds a fresh array in declaration order on each call, so callers may modify it
            // without affecting the enum.
            return new IconAlias[]{DEFAULT,DESKTOP1,DESKTOP2,DESKTOP3,DESKTOP4,DESKTOP5};
        }
    }
    //应用新的图标
    public static void applyIcon(Context context, IconAlias target) {
        PackageManager pm = context.getPackageManager();
        final String pkg = context.getPackageName();

        // 禁用所有图标组件
        disableComponent(pm, pkg, IconAlias.DEFAULT.getComponentName());
        disableComponent(pm, pkg, IconAlias.DESKTOP1.getComponentName());
        disableComponent(pm, pkg, IconAlias.DESKTOP2.getComponentName());
        disableComponent(pm, pkg, IconAlias.DESKTOP3.getComponentName());
        disableComponent(pm, pkg, IconAlias.DESKTOP4.getComponentName());
        disableComponent(pm, pkg, IconAlias.DESKTOP5.getComponentName());
        // 启用目标图标
        enableComponent(pm, pkg, target.getComponentName());
        // 保存设置
        saveIcon(context, target);
    }

    /**
     * DONT_KILL_APP asks the system not to stop the app's process when the component state
     * changes, so the caller keeps running.
     */
    public static void disableComponent(PackageManager pm, String pkg, String componentName) {
        ComponentName component = new ComponentName(pkg, componentName);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void enableComponent(PackageManager pm, String pkg, String componentName) {
        ComponentName component = new ComponentName(pkg, componentName);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
    //读取图标首选项
    public static IconAlias getCurrentIcon(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // The stored value must be an IconAlias constant name, because valueOf throws
        // IllegalArgumentException for any other string. With nothing stored, DEFAULT is returned.
        return IconAlias.valueOf(prefs.getString("current_icon", IconAlias.DEFAULT.name()));
    }
    //重启应用
    public static void restartApp(Context context){
        Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launch intent, nothing happens and the process is not killed.
        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(restartIntent);
            // The process is killed right after the intent is started, so the relaunch runs in a
            // new process.
            Process.killProcess(Process.myPid());
        }
    }
    //写入保存图标首选项
    public static void saveIcon(Context context, IconAlias iconAlias) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("current_icon", iconAlias.name()).apply();
    }

}
