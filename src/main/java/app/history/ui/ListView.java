package app.history.ui;

/**
 * 历史列表View包装
 */
public interface ListView {

}
