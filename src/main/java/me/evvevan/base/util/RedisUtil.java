/*
 * Stores string keys and string values through StringRedisTemplate. set always attaches an expiry
 * in seconds, so no value is written without a lifetime.
 */
package me.evvevan.base.util;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * @ClassName RedisUtil
 * @Description redis 工具类, 值以字符串存放
 */
@Component
public class RedisUtil {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    public boolean hasKey(String key) {
        // The template's hasKey returns a Boolean that may be null. Comparing with Boolean.TRUE
        // maps null to false.
        return Boolean.TRUE.equals(stringRedisTemplate.hasKey(key));
    }

    public String get(String key) {
        // Returns null when the key is absent or has already expired.
        return stringRedisTemplate.opsForValue().get(key);
    }

    public void set(String key, String value, long seconds) {
        stringRedisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    public void delete(String key) {
        stringRedisTemplate.delete(key);
    }
}
