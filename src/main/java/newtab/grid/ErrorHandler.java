/*
 * Discards any load error passed to it, leaving the site grid unchanged.
 */
package newtab.grid;

// 加载出错时的处理（忽略错误）
public class ErrorHandler implements io.reactivex.functions.Consumer<Object> {
    public ErrorHandler(LoadRequest loadRequest) {
    }

    @Override
    public void accept(Object result) {
    }
}
