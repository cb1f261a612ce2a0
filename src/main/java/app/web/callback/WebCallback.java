package app.web.callback;

import app.browser.core.main.data.model.TabItem;

import browser.core.app.main.model.tab.ContextMenuItem;

import android.graphics.Bitmap;

/**
 * 内置浏览器功能接口
 *
 */
public interface WebCallback {
    /**
     * 截取当前页面的缩略图
     *
     * @return 当前页面的缩略图
     */
    Bitmap captureBitmap();

    /**
     * 浏览器前进显示后一页面
     */
    void goForward();

    /**
     * 通过网址加载页面内容
     *
     * @param url 页面地址
     */
    void loadUrl(String url);

    /**
     * 页面退后显示前一页面
     */
    void goBack();

    /**
     * 页面的恢复显示
     */
    void resume();

    /**
     * 页面的销毁
     */
    void destroy();

    /**
     * 页面的暂停显示
     */
    void pause();

    /**
     * 是否可以前进显示后一页面
     *
     * @return 能否加载后一页面
     */
    boolean canGoForward();

    /**
     * 是否可以退后显示前一页面
     *
     * @return 能否加载前一页面
     */
    boolean canGoBack();

    /**
     * 页面是否正在加载
     */
    boolean isLoading();

    /**
     * 停止加载页面
     */
    void stopLoading();

    /**
     * 页面交互状态回调
     */
    interface WebInteractListener {
        /**
         * 页面导航信息回调
         *
         * @param tabState 导航信息
         */
        void onPageInfo(TabItem tabState);

        /**
         * 导航事件回调
         */
        void onNavigationEvent(ContextMenuItem event);
    }

    /**
     * 获取页面交互状态监听器
     *
     * @return 页面交互状态监听器
     */
    WebInteractListener getOnWebInteractListener();

    /**
     * 设置页面交互状态监听器
     *
     * @param listener 页面交互状态监听器
     */
    void setOnWebInteractListener(WebInteractListener listener);
}
