/*
 * Answer for an async call: a value, or a failure message.
 */
package com.normetix.base.model;

public interface CommonInterfaceCallback<T> {
    void success(T t);

    void failed(String message);
}
