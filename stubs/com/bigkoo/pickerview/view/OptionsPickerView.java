// Stand-in for Android-PickerView's OptionsPickerView: one wheel of options.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;
    private List<T> items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // Only labels[0] is used because there is one wheel, while the library can show up to
        // three linked wheels, fed by the other lists of its setPicker overloads.
        wheel = addWheel(options.labels[0]);
    }

    /** Each option shows its getPickerViewText(), or its toString(). */
    public void setPicker(List<T> options1Items) {
        items = options1Items;
        wheel.setDisplayedValues(null);
        int size = options1Items == null ? 0 : options1Items.size();
        if (size == 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.INVISIBLE);
            return;
        }
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            T item = options1Items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(size - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSubmit(View submit) {
        if (mPickerOptions.optionsSelectListener != null && items != null && !items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, submit);
        }
    }
}
