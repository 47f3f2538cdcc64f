/*
 * Called by TransactionCenter.onNetWorkChange for the session it was registered under; that caller
 * ignores the returned boolean.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

/** Told when the whiteboard tunnel (re)connects; isCreator: this side owns the board. */
public interface OnlineStatusObserver {
    boolean onNetWorkChange(boolean isCreator);
}
