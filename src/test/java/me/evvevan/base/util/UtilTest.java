package me.evvevan.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import me.evvevan.base.dto.SessionInfo;

import org.junit.jupiter.api.Test;

/**
 * Plain unit tests without a Spring context, covering page conversion, date helpers, page counting
 * and key length.
 */
class UtilTest {

    @Test
    void convertPageKeepsPagingWithConvertedRecords() {
        // Page(2, 10, 25) means page 2, ten rows per page and 25 rows in total. Each map's
        // "userId" entry should land in SessionInfo.userId, in the same record order.
        Page<Map<String, String>> source = new Page<>(2, 10, 25);
        source.setRecords(List.of(Map.of("userId", "u1"), Map.of("userId", "u2")));
        IPage<SessionInfo> target = ConvertUtil.convertPage(source, SessionInfo.class);
        assertEquals(2, target.getCurrent());
        assertEquals(10, target.getSize());
        assertEquals(25, target.getTotal());
        assertEquals("u2", target.getRecords().get(1).getUserId());
    }

    @Test
    void dates() {
        // 2024 is a leap year, so adding two days to 28 February passes 29 February and gives 1
        // March.
        assertEquals("20240301", VacDateUtil.addDays("20240228", 2));
        int second = 1700000000;
        // Formatting epoch seconds and parsing them back must give the same instant in
        // milliseconds. Multiplying by 1000L keeps the product in long, since 1.7e12 exceeds the
        // int range.
        assertEquals(second * 1000L, VacDateUtil.parseTime(VacDateUtil.formatTime(second)).getTime());
    }

    @Test
    void calculatePageRoundsUpRemainder() {
        // 30 rows at 10 per page fill exactly 3 pages, and a 31st row needs a fourth, partly
        // filled page.
        assertEquals(3, VacCommonUtil.calculatePage(30L, 10));
        assertEquals(4, VacCommonUtil.calculatePage(31L, 10));
    }

    @Test
    void aesKeyIs32Bytes() {
        // The key built from a long seed must be 32 bytes long.
        assertEquals(32, VacCommonUtil.getAesKey(12345L).length);
    }
}
