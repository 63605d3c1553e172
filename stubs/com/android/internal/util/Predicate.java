// Replacement for the hidden platform interface com.android.internal.util.Predicate, which fresco 0.14.1 uses and SDK 33+ lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
