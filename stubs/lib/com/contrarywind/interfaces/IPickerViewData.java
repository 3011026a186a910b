// Stand-in for Android-PickerView's wheelview (com.contrarywind, not served): an item that gives its own wheel
// text (other items show toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
