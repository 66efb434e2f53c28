/*
 * Runtime-retained annotation for types, carrying a push channel type, TENCENT_PUSH unless set,
 * and integer topic values, empty by default.
 */
package push2;

import com.didi.sdk.push.manager.DPushType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // annotation 存在的时间
@Target({ElementType.TYPE})         // 注解可以用在哪些地方
public @interface PushConfig {
    DPushType type() default DPushType.TENCENT_PUSH;

    //主题类型 int
    int[] topicInt() default {};
}
