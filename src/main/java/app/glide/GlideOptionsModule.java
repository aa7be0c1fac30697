/*
 * Contract for applying options to a GlideBuilder, given a Context.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public interface GlideOptionsModule {

    void applyOptions(@NonNull Context context, @NonNull GlideBuilder configBuilder);
}
