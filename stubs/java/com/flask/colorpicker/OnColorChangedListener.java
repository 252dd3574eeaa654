// Stand-in for QuadFlask colorpicker (not served here): told when a colour is picked on the wheel.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
