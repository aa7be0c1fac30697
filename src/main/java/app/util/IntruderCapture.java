package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Intruder photos: after a wrong password, when the user turned the feature on and granted the
 * camera, the front camera takes one picture without a preview on screen. Each photo is kept
 * encrypted with the vault key under the app's private "intruder" folder, named after the time it
 * was taken.
 */
@SuppressWarnings("deprecation")
public class IntruderCapture {
    private static final String KEY_ENABLED = "intruder_capture";
    private static final String DIR = "intruder";
    private static final String SUFFIX = ".jpg";
    /** The most photos kept; a new one replaces the oldest past it. */
    private static final int MAX_RECORDS = 20;

    /**
     * One stored photo: when it was taken and the encrypted file.
     */
    public static class IntruderRecord {
        public long time;
        public File file;

        public IntruderRecord(long time, File file) {
            this.time = time;
            this.file = file;
        }
    }

    /** True while a picture is being taken, so wrong entries in quick succession take one. */
    private static volatile boolean capturing;

    public static boolean isEnabled() {
        return KeyValueStore.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        KeyValueStore.putBoolean(KEY_ENABLED, enabled);
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    private static File getDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Takes one front-camera picture when the feature is on and the camera may be used; does
     * nothing otherwise. The camera work runs on its own thread.
     */
    public static void triggerCapture(Activity activity) {
        if (!isEnabled() || capturing) {
            return;
        }
        final Context context = activity.getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        final int cameraId = findFrontCamera();
        if (cameraId < 0) {
            return;
        }
        capturing = true;
        final HandlerThread thread = new HandlerThread("intruder-capture");
        thread.start();
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                takePicture(context, cameraId, thread);
            }
        });
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    private static void takePicture(final Context context, int cameraId, final HandlerThread thread) {
        Camera camera = null;
        SurfaceTexture texture = null;
        try {
            camera = Camera.open(cameraId);
            // The camera needs a preview target before it takes a picture; an off-screen texture
            // serves.
            texture = new SurfaceTexture(0);
            camera.setPreviewTexture(texture);
            camera.startPreview();
            final Camera opened = camera;
            final SurfaceTexture preview = texture;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    try {
                        savePhoto(context, data);
                    } finally {
                        release(opened, thread);
                        preview.release();
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            release(camera, thread);
            if (texture != null) {
                texture.release();
            }
        }
    }

    private static void release(Camera camera, HandlerThread thread) {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException ignored) {
            }
        }
        capturing = false;
        thread.quitSafely();
    }

    private static void savePhoto(Context context, byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return;
        }
        byte[] data = VaultCipher.encryptData(context, jpeg);
        if (data == null) {
            return;
        }
        try {
            VaultCipher.writeFile(new File(getDir(context), System.currentTimeMillis() + SUFFIX), data);
        } catch (IOException ignored) {
        }
        List<IntruderRecord> records = loadRecords();
        for (int i = MAX_RECORDS; i < records.size(); i++) {
            deleteRecord(records.get(i));
        }
    }

    /**
     * The stored photos, newest first.
     */
    public static List<IntruderRecord> loadRecords() {
        List<IntruderRecord> records = new ArrayList<>();
        File[] files = getDir(App.getInstance().getContext()).listFiles();
        if (files == null) {
            return records;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(SUFFIX)) {
                continue;
            }
            try {
                records.add(new IntruderRecord(Long.parseLong(name.substring(0, name.length() - SUFFIX.length())), file));
            } catch (NumberFormatException ignored) {
            }
        }
        Collections.sort(records, new Comparator<IntruderRecord>() {
            @Override
            public int compare(IntruderRecord a, IntruderRecord b) {
                return Long.compare(b.time, a.time);
            }
        });
        return records;
    }

    /**
     * The photo as a bitmap, or null when it cannot be read or decrypted.
     */
    public static Bitmap loadDecryptedPhoto(Context context, IntruderRecord record) {
        try {
            byte[] jpeg = VaultCipher.decryptData(context, VaultCipher.readFile(record.file));
            return jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteRecord(IntruderRecord record) {
        if (record != null && record.file != null) {
            record.file.delete();
        }
    }

    public static void clearAllRecords() {
        for (IntruderRecord record : loadRecords()) {
            deleteRecord(record);
        }
    }
}
