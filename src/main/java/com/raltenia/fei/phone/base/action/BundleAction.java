/*
 * Typed read access to an optional Bundle supplied by getBundle(). Each getter fetches the bundle
 * and returns the value stored under the key, or a default when the bundle is null. Primitive
 * getters default to 0 or false unless a default is passed, and object getters return null.
 */
package com.raltenia.fei.phone.base.action;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *    desc   : 获取传递数据意图
 */
public interface BundleAction {

    Bundle getBundle();

    /**
     * Delegates with 0, so a missing key and a stored 0 read the same.
     */
    default int getInt(String key) {
        return getInt(key, 0);
    }

    default int getInt(String key, int defaultValue) {
        // getBundle() is called on every read rather than cached, so a bundle that is swapped
        // later is still seen.
        Bundle bundle = getBundle();
        return bundle != null ? bundle.getInt(key, defaultValue) : defaultValue;
    }

    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * The int default widens to long before it is handed to Bundle.getLong.
     */
    default long getLong(String key, int defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getLong(key, defaultValue);
    }

    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    default float getFloat(String key, int defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getFloat(key, defaultValue);
    }

    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    default double getDouble(String key, int defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getDouble(key, defaultValue);
    }

    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        Bundle bundle = getBundle();
        return bundle != null ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    default String getString(String key) {
        Bundle bundle = getBundle();
        // Unlike the primitive getters there is no default overload, so a null bundle and an
        // absent key both give null.
        return bundle == null ? null : bundle.getString(key);
    }

    default <P extends Parcelable> P getParcelable(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getParcelable(key);
    }

    default <S extends Serializable> S getSerializable(String key) {
        Bundle bundle = getBundle();
        // The cast to S is unchecked, so a stored value of another Serializable type only fails
        // where the caller assigns it.
        return bundle == null ? null : (S) bundle.getSerializable(key);
    }

    default ArrayList<String> getStringArrayList(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getStringArrayList(key);
    }

    default ArrayList<Integer> getIntegerArrayList(String key) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getIntegerArrayList(key);
    }
}
