package newtab.grid;

// 加载出错时的处理（忽略错误）
public class ErrorHandler implements OooO0Oo.OooO00o.OooOOO.OooO0O0_2 {
    public ErrorHandler(LoadRequest loadRequest) {
    }

    @Override
    public void OooO00o(Object result) {
        Throwable e = (Throwable) result;
    }
}
