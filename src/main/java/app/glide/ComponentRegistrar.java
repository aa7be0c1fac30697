/*
 * Contract for registering components into Glide's Registry, with access to the Context and the
 * Glide instance.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public interface ComponentRegistrar {

    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
