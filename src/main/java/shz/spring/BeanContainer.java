/*
 * Keeps the Spring Environment in a static field so plain objects can read properties through
 * setProperty; any later setEnvironment call, even with null, replaces it for every caller.
 */
package shz.spring;

import java.util.function.Consumer;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;

/**
 * 保存 Spring 交给它的 Environment, 供非 Spring 管理的对象读取配置
 */
public class BeanContainer implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        BeanContainer.environment = environment;
    }

    /**
     * Environment 可用时把属性值(未配置为 null)交给 consumer, 之前什么也不做
     */
    public static void setProperty(String name, Consumer<String> consumer) {
        if (environment != null) {
            consumer.accept(environment.getProperty(name));
        }
    }
}
