/*
 * Copies objects between classes by serializing them to JSON with fastjson2 and parsing into the
 * target class, and rebuilds MyBatis-Plus pages around the converted records.
 */
package me.evvevan.base.util;

import com.alibaba.fastjson2.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.util.List;

public class ConvertUtil {

    public static <T, R> IPage<R> convertPage(IPage<T> sourcePage, List<R> records) {
        // The new page keeps the source's current page, size and total; only the records are
        // replaced.
        Page<R> targetPage = new Page<>(sourcePage.getCurrent(), sourcePage.getSize(), sourcePage.getTotal());
        targetPage.setRecords(records);
        return targetPage;
    }

    public static <T, R> IPage<R> convertPage(IPage<T> sourcePage, Class<R> clazz) {
        List<R> records = ConvertUtil.convertList(sourcePage.getRecords(), clazz);
        Page<R> targetPage = new Page<>(sourcePage.getCurrent(), sourcePage.getSize(), sourcePage.getTotal());
        targetPage.setRecords(records);
        return targetPage;
    }

    public static <T> T convert(Serializable source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        // Fields map by JSON property name, and properties the target lacks are dropped. A null
        // source gives null rather than an exception; convertList behaves the same way.
        return JSON.parseObject(JSON.toJSONString(source), clazz);
    }

    public static <T> List<T> convertList(List<?> source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        return JSON.parseArray(JSON.toJSONString(source), clazz);
    }
}
