/*
 * Groups three MVP contracts with no implementation: presenters attach and detach a view, views
 * show short and long toasts, and models attach and detach a presenter.
 */
package com.telletia.adviser.iadviser.base;

public interface BaseContract {
    /**
     * Presenter基类
     * @param <T>
     */
    public interface BasePresenter<T> {
        /**
         * Presenter与View建立关联
         *
         * @param view
         */
        void attachView(T view);

        /**
         * 释放Presenter与View的关联
         */
        void detachView();

    }
    /**
     * View基类
     */
    public interface BaseView {

        void showToast(String msg);

        void showLongToast(String msg);
    }
    /**
     * Model基类
     */
    public interface Model<T> {

        void attachPresenter(T presenter);

        void detachPresenter();

    }
}
