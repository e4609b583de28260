package me.evvevan.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用, 扫描 me.evvevan 以加载本库的组件
 */
@SpringBootApplication(scanBasePackages = "me.evvevan")
public class ExampleApplication {

    /**
     * The tests name this class as their Spring Boot configuration, so each test context holds the
     * library's beans alongside the example controller.
     */
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
