package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.ui.listener.AdapterExtension;
import app.ui.listener.ItemChildClickListener;

/**
 * 单一布局的 RecyclerView Adapter 基类，在 BaseQuickAdapter 之上把行点击交给
 * {@link AdapterExtension}，把子 View 点击交给 {@link ItemChildClickListener}。
 *
 * <p>BaseQuickAdapter 只在创建 ViewHolder 时装上点击事件，所以监听要在 setAdapter 之前设置
 * （构造方法里或紧随其后）。</p>
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public QuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds a row through bindItem; adapters override either of the two.
     */
    @Override
    protected void convert(BaseViewHolder holder, T item) {
        bindItem(holder, item);
    }

    public void bindItem(BaseViewHolder holder, T item) {
    }

    /**
     * Replaces the rows with a new list (null empties it).
     */
    public void setData(List<T> data) {
        setList(data);
    }

    public void setItems(List<T> items) {
        setList(items);
    }

    /**
     * The rows shown now, the list getData returns.
     */
    public List<T> getItems() {
        return getData();
    }

    /**
     * Row clicks go to the extension with this adapter, the clicked row view and its position.
     * Null removes the row click handling.
     */
    public void attachExtension(final AdapterExtension extension) {
        if (extension == null) {
            setOnItemClickListener((OnItemClickListener) null);
            return;
        }
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                extension.onItemClick(QuickAdapter.this, view, position);
            }
        });
    }

    public void setExtension(AdapterExtension extension) {
        attachExtension(extension);
    }

    public void attach(AdapterExtension extension) {
        attachExtension(extension);
    }

    public void setItemClickListener(AdapterExtension extension) {
        attachExtension(extension);
    }

    public void setOnItemClickListener(AdapterExtension extension) {
        attachExtension(extension);
    }

    /**
     * Clicks on the child views registered with addChildClickViewIds go to the listener with the
     * child view. Null removes the child click handling.
     */
    public void setOnItemChildClickListener(final ItemChildClickListener listener) {
        if (listener == null) {
            setOnItemChildClickListener((OnItemChildClickListener) null);
            return;
        }
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                listener.onItemChildClick(QuickAdapter.this, view, position);
            }
        });
    }

    public void setItemChildClickListener(ItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }
}
