/*
 * Gives each drawing action the int code that DoodleView keeps as paintType, sends as
 * Transaction.type and passes to SupportActionType.newAction.
 */
package com.telletia.adviser.iadviser.ui.weight.doodle;

/** Kinds of whiteboard drawing actions. */
public enum ActionTypeEnum {
    Path(1);

    private final int value;

    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
