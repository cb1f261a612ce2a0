package app.history.ui;

/**
 * 历史列表Presenter
 */
public interface ListPresenter {
}
