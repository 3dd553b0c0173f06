/*
 * What presenters need from a screen: a Context, toasts, and an optional way to stop refreshing.
 */
package com.ralrarix.educational.ui.base;

import android.content.Context;

public interface IBaseView {
    Context getContext();

    void showToast(String msg);

    default void finishRefresh() {}
}
