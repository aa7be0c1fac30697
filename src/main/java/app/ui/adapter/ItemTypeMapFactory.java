/*
 * A zero-argument Kotlin function object, shared through its static instance, that returns a new
 * empty SparseIntArray on each invoke call, used as a lazy initializer.
 */
package app.ui.adapter;

import android.util.SparseIntArray;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemTypeMapFactory extends Lambda implements Function0 {
    public static final ItemTypeMapFactory instance = new ItemTypeMapFactory();

    public ItemTypeMapFactory() {
        super(0);
    }

    @Override
    public final SparseIntArray invoke() {
        return new SparseIntArray();
    }
}
