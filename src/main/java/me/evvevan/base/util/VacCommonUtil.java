/*
 * Builds a 32-byte key from an id's digits, and computes a page count.
 */
package me.evvevan.base.util;

import java.nio.charset.StandardCharsets;

/**
 * @ClassName VacCommonUtil
 * @Description 通用方法
 */
public class VacCommonUtil {

    public static byte[] getAesKey(Long id) {
        String idStr = String.valueOf(id);
        // For example, id 12345 has 5 digits, so 128/5+1 = 26 copies give 130 characters, and the
        // first 32 are used.
        int num = 128/(idStr.length()) + 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num; i++) {
            sb.append(idStr);
        }
        return sb.substring(0, 32).getBytes(StandardCharsets.UTF_8);
    }

    public static Integer calculatePage(Long totalCount, Integer pageSize) {
        // For example, a total of 25 with size 10 gives 25/10 = 2, plus one for the remainder, so
        // 3; a total of 0 gives 0.
        int totalPages = totalCount.intValue() / pageSize;
        // 如果有余数就页数加 1
        if (totalCount > 0 && totalCount % pageSize != 0) {
            totalPages++;
        }
        return totalPages;
    }

}
