// Replacement for Android-PickerView (not on Maven Central; this app uses a variant whose time callback gets a String): an option that gives its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
