/*
 * Maps stored ints to tag placements, with even values on the left and odd values on the right.
 */
package com.zalvevan.wuqizhe.tag.utils;

/**
 * Where a tag sits beside its anchor point; the int is the value a tag model stores.
 */
public enum DIRECTION {
    LEFT_TOP(0),
    RIGHT_TOP(1),
    LEFT_CENTER(2),
    RIGHT_CENTER(3),
    LEFT_BOTTOM(4),
    RIGHT_BOTTOM(5);

    private final int value;

    DIRECTION(int value) {
        this.value = value;
    }

    public boolean isRight() {
        return value % 2 == 1;
    }

    /**
     * Overloads the enum's name-based valueOf; an unknown int such as 7 or -1 falls back to
     * RIGHT_CENTER instead of throwing.
     */
    public static DIRECTION valueOf(int value) {
        for (DIRECTION direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return RIGHT_CENTER;
    }
}
