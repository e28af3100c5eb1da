/*
 * An immutable holder in which null means absence: absent shares one empty instance and of rejects
 * null. When nothing is held, get throws, or substitutes a default, and orNull returns null.
 */
package com.renvatix.common.base;

/**
 * An immutable value that may be absent.
 */
public final class Optional<T> {
    private static final Optional<?> ABSENT = new Optional<Object>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        // One empty instance serves every type, since it holds no value that could be read as the
        // wrong type.
        return (Optional<T>) ABSENT;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("Optional.of(null)");
        }
        return new Optional<T>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("Optional.get() on an absent value");
        }
        return value;
    }

    public T or(T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public T orNull() {
        return value;
    }
}
