/*
 * Gives out unique ids as decimal strings of Hutool snowflake numbers, which grow roughly with
 * creation time.
 */
package me.evvevan.base.util;

import cn.hutool.core.util.IdUtil;

/**
 * @ClassName SeqUtil
 * @Description 唯一id生成工具类
 */
public class SeqUtil {

    public static String getNextStringId() {
        return IdUtil.getSnowflakeNextIdStr();
    }
}
