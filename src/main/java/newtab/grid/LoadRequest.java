/*
 * Holds what one site-grid load needs: the context and callback behind weak references, so the
 * load does not keep them reachable, plus a container for its subscriptions.
 */
package newtab.grid;

import android.content.Context;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

// 保存加载所需的上下文与回调（弱引用）以及订阅容器
public class LoadRequest implements TaskMarker {
    public WeakReference<Context> contextRef;
    public WeakReference<SitesCallback> callbackRef;
    public CompositeDisposable disposables;
    public LoadRequest(Context context, SitesCallback cb) {
        disposables = new CompositeDisposable();
        this.contextRef = new WeakReference<>(context);
        this.callbackRef = new WeakReference<>(cb);
    }
}
