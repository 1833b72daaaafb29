package com.fennora.pulltorefresh;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新事件接口
 */
public class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
    /**
     * The Handler posts to the calling thread's looper; refreshFinish(SUCCEED) runs 500 ms later, and
     * the layout stays refreshing until it is called.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        //加载数据
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 500L);
    }

    /**
     * Same pattern for loading more: loadmoreFinish(SUCCEED) is sent after 500 ms.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 500L);
    }
}
