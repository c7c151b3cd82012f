/*
 * Thin static passthroughs to fastjson that turn JSON text into either a list of beans or a single
 * bean of the given class.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON text to beans. */
public class FAST {
    public static <T> List<T> parseArray(String text, Class<T> type) {
        return JSON.parseArray(text, type);
    }

    public static <T> T parseObject(String text, Class<T> type) {
        return JSON.parseObject(text, type);
    }
}
