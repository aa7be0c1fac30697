package app.ui.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * 支持多 type 的 RecyclerView Adapter 抽象基类。
 *
 * <p>数据项须实现 {@link MultiItemEntity}，其 type 由 {@link MultiItemEntity#getItemType()} 给出，
 * 每种 type 需先通过 {@link #addItemType(int, int)} 注册对应的布局资源。</p>
 */
public abstract class MultiItemAdapter extends QuickAdapter {
    /**
     * The map is created on first use, without synchronization, so it must only be touched from
     * one thread.
     */
    public final Lazy<SparseIntArray> itemTypes = LazyKt.lazy(LazyThreadSafetyMode.NONE, ItemTypeMapFactory.instance);

    /**
     * 使用指定数据列表构造多类型 Adapter。
     */
    public MultiItemAdapter(List data) {
        // Layout id 0 goes to the base class because layouts are looked up per type in itemTypes.
        super(0, data);
    }

    /**
     * 不带数据的多类型 Adapter。
     */
    public MultiItemAdapter() {
        this(null);
    }

    public final SparseIntArray getItemTypes() {
        return itemTypes.getValue();
    }

    /**
     * 注册一个 item type 对应的布局资源。
     *
     * @param type        item 的 type 标识，需与数据项 getItemType() 的返回值一致
     * @param layoutResId item 对应的布局资源 ID
     */
    public final void addItemType(int type, int layoutResId) {
        // Registering the same type again replaces its earlier layout.
        getItemTypes().put(type, layoutResId);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Every data item must implement MultiItemEntity, or this cast throws ClassCastException.
        return ((MultiItemEntity) getData().get(position)).getItemType();
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for a missing key. A 0 therefore means the type was never
        // registered, so 0 cannot serve as a layout id.
        int layoutResId = getItemTypes().get(viewType);
        if (layoutResId == 0) {
            throw new IllegalArgumentException("ViewType: " + viewType + " found layoutResId，please use addItemType() first!");
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
