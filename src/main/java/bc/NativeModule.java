/*
 * Maps a module name to one or more classes and lazily builds a lookup from exported names to the
 * public methods annotated with ExportMethod. getMethod and getExportMethodNames both build
 * methodMap on first use and then reuse it, so classes added to the set after that are not seen.
 * When classes is non-empty, its methods are used instead of targetClass. The set constructor also
 * sets targetClass to the set's first element.
 */
package bc;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class NativeModule {

    public String name;
    public Class<?> targetClass;
    public Map<String, Method> methodMap;
    public Set<Class<?>> classes;

    public NativeModule(String name, Class<?> clazz) {
        this.name = name;
        this.targetClass = clazz;
        this.classes = null;
    }

    public Class<?> getTargetClass() {
        if (targetClass != null) {
            return targetClass;
        }
        if (classes != null && !classes.isEmpty()) {
            // Falls back to the set's first element in iteration order.
            return classes.iterator().next();
        }
        return null;
    }

    public Set<Class<?>> getClasses() {
        if (classes == null || classes.isEmpty()) {
            // Returns a new empty set rather than null, so adding to it leaves this module
            // unchanged.
            return new LinkedHashSet<Class<?>>();
        }
        return classes;
    }
    
    public final void collectMethods(Class<?> cls, Map<String, Method> map) {
        Method[] methods = cls.getMethods();
        for (Method method : methods) {
            ExportMethod annotation = method.getAnnotation(ExportMethod.class);
            if (annotation != null) {
                String[] values = annotation.value();
                for (String value : values) {
                    // One method may export several names, and a name seen again, here or in a
                    // later class, replaces the earlier method.
                    map.put(value, method);
                }
            }
        }
    }

    /**
     * 获取Module中Method
     *
     * @param name
     * @return
     */
    public Method getMethod(String name) {
        if (methodMap == null) {
            methodMap = buildMethodMap();
        }

        return methodMap.get(name);
    }

    /**
     * 构造methodMap
     *
     * @return
     */
    public final Map<String, Method> buildMethodMap() {
        Map<String, Method> map = new HashMap<String, Method>();

        // 有多个类时合并它们的导出方法
        if (classes != null && !classes.isEmpty()) {
            // Classes are visited in the set's iteration order, so for a duplicate name the class
            // visited last wins.
            for (Class<?> clazz : classes) {
                collectMethods(clazz, map);
            }
        } else if (targetClass != null) {
            collectMethods(targetClass, map);
        }

        return map;
    }

    /**
     * 获取moduleName
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 获取所有exportModule方法名
     *
     * @return
     */
    public JSONArray getExportMethodNames() {
        JSONArray methodNames = new JSONArray();

        if (methodMap == null) {
            methodMap = buildMethodMap();
        }

        for (String methodName : methodMap.keySet()) {
            methodNames.put(methodName);
        }

        return methodNames;
    }

    public NativeModule(String name, Set<Class<?>> classes) {
        this.name = name;
        this.classes = classes;
        if (classes != null && !classes.isEmpty()) {
            this.targetClass = classes.iterator().next();
        } else {
            this.targetClass = null;
        }
    }
}
