/*
 * Marks an adapter that pages: BRVAH hands getLoadMoreModule() only to adapters that implement its
 * LoadMoreModule, which FeedRecordActivity asks for.
 */
package app.module;

import com.chad.library.adapter.base.module.LoadMoreModule;

public interface DragExtension extends LoadMoreModule {
}
