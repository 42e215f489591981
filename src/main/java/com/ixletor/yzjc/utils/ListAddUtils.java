package com.ixletor.yzjc.utils;

import java.util.List;

/** Adds an item read from a reply to a list. */
public class ListAddUtils {
    public static <T> void add(List<T> list, T item) {
        list.add(item);
    }
}
