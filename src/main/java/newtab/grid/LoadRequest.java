package newtab.grid;

import android.content.Context;

import java.lang.ref.WeakReference;

// 保存加载所需的上下文与回调（弱引用）以及订阅容器
public class LoadRequest implements TaskMarker {
    public WeakReference<Context> contextRef;
    public WeakReference<SitesCallback> callbackRef;
    public OooO0Oo.OooO00o.OooOO0o.OooO00o requestBuilder;
    public LoadRequest(Context context, SitesCallback cb) {
        requestBuilder = new OooO0Oo.OooO00o.OooOO0o.OooO00o();
        this.contextRef = new WeakReference<>(context);
        this.callbackRef = new WeakReference<>(cb);
    }
}
