/*
 * Lazily created singleton that keeps an in-memory unlock flag and reads and writes the lock
 * settings through KeyValueStore. The access type is filled in on its first read from whichever
 * lock already exists. The has* checks treat a missing key or an empty string as not set.
 */
package app.vault;

import app.util.KeyValueStore;

public class AccessManager {
    public static volatile AccessManager instance;
    //单例
    public static AccessManager getInstance() {
        if (instance == null) {
            synchronized (AccessManager.class) {
                if (instance == null) {
                    instance = new AccessManager();
                }
            }
        }
        return instance;
    }

    /**
     * Kept only in memory, so each new process starts locked.
     */
    public boolean unlocked = false;
    //是否已解锁
    public boolean isUnlocked() {
        return unlocked;
    }
    //设置解锁状态
    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    // 访问方式：0无 1手势密码 2计算器密码；未保存时按已有设置推断并保存
    public int getAccessType() {
        if (KeyValueStore.containsKey("access_type")) {
            return KeyValueStore.getInt("access_type", 0);
        }
        // A non-empty calc_pin gives 2 even when a gesture password also exists. Otherwise any
        // gesture_password key gives 1, and anything else gives 0. The result is stored, so later
        // calls return it even after those keys change.
        int type = 0;
        if (!KeyValueStore.getString("calc_pin", "").isEmpty()) {
            type = 2;
        } else if (KeyValueStore.containsKey("gesture_password")) {
            type = 1;
        }
        KeyValueStore.putInt("access_type", type);
        return type;
    }
    //保存访问方式
    public void setAccessType(int type) {
        KeyValueStore.putInt("access_type", type);
    }
    //清除伪密码并重置解锁状态
    public void resetAccess() {
        KeyValueStore.remove("fake_password");
        setUnlocked(false);
    }

    //是否设置了伪密码
    public boolean hasFakePassword() {
        String fake = KeyValueStore.getString("fake_password", "");
        return fake != null && !fake.isEmpty();
    }
    //读取是否设置了手势锁
    public boolean hasGesturePassword() {
        return KeyValueStore.containsKey("gesture_password");
    }
    //读取是否设置了计算器锁
    public boolean hasCalcPin() {
        String pin = KeyValueStore.getString("calc_pin", "");
        return pin != null && !pin.isEmpty();
    }
    //保存伪密设置
    public void setFakePassword(String password) {
        KeyValueStore.putString("fake_password", password);
    }
}
