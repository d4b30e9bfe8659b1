/*
 * Fixed-capacity ring buffer: it grows until it holds size elements, then each add overwrites the
 * oldest slot.
 */
package com.assaabloy.mobilekeys.api.ble.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircularArray<T> {
    private final List<T> array;
    private final int size;
    private int position = 0;

    public CircularArray(int size) {
        this.size = size;
        this.array = new ArrayList<>(size);
    }

    public void add(T elem) {
        if(position == array.size()) {
            array.add(elem);
        } else {
            array.set(position, elem);
        }
        // With size 3 the fourth add writes index 0; size must be positive or the modulo throws.
        position = (position + 1) % size;
    }

    public List<T> get() {
        return Collections.unmodifiableList(array);
    }
}
