/*
 * Lifecycle contract a presenter follows to attach, detach and release its view.
 */
package com.elnenor.pro.ui.view.base;

public interface BasePresenter<T> {

    void attachView(T view);

    void detachView();

    void destroyView();

    void publish();
}
