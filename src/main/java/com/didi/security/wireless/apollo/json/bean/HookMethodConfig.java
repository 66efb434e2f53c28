/*
 * Describes one method-match entry (class, method, optional parameter types and version codes) and
 * validates it once in the constructor, so every built instance obeys the wildcard rules. Callers
 * then query it for version and signature matching.
 */
package com.didi.security.wireless.apollo.json.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HookMethodConfig {

    public final String id;
    public final boolean enable;
    public final List<Long> versionCodes;
    public final String className;
    public final String methodName;
    /**
     * 参数类型名列表。
     * 特殊值：["*"] 表示任意参数。
     */
    public final List<String> parameterTypes;

    public HookMethodConfig(String id,
                            boolean enable,
                            List<Long> versionCodes,
                            String className,
                            String methodName,
                            List<String> parameterTypes) {
        if (isNullOrEmpty(className)) {
            throw new IllegalArgumentException("className is empty");
        }
        if (isNullOrEmpty(methodName)) {
            throw new IllegalArgumentException("methodName is empty");
        }
        // A bare '*' for class and method is accepted only when both are '*', which means all
        // methods; e.g. ('*','*') passes, while ('*','run') or ('Foo*','run') throws.
        boolean all = "*".equals(className) && "*".equals(methodName);
        if (!all) {
            if (className.indexOf('*') >= 0) {
                throw new IllegalArgumentException("className wildcard is not supported");
            }
            if (methodName.indexOf('*') >= 0) {
                throw new IllegalArgumentException("methodName wildcard is not supported");
            }
        }

        // Both lists are copied, so the unmodifiable views stored below cannot change through the
        // caller's lists; null becomes an empty list.
        List<Long> versions = versionCodes == null
                ? new ArrayList<Long>()
                : new ArrayList<Long>(versionCodes);
        List<String> types = parameterTypes == null
                ? new ArrayList<String>()
                : new ArrayList<String>(parameterTypes);
        // Parameter types are checked only for a concrete class/method pair; in the all-methods
        // form, any list is kept as given.
        if (!types.isEmpty() && !all) {
            validateParameterTypes(types);
        }

        // Without an id, one is derived, e.g. className 'a.B' and methodName 'run' give 'a.B#run'.
        this.id = isNullOrEmpty(id) ? (className + "#" + methodName) : id;
        this.enable = enable;
        this.versionCodes = Collections.unmodifiableList(versions);
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = Collections.unmodifiableList(types);
    }

    public static void validateParameterTypes(List<String> types) {
        // A list that is exactly ["*"] means any parameters and skips the per-entry checks;
        // otherwise every entry must be non-empty and free of '*', so ["*","int"] is rejected.
        if (types.size() == 1 && "*".equals(types.get(0))) {
            return;
        }
        for (String t : types) {
            if (t == null || t.length() == 0) {
                throw new IllegalArgumentException("parameter type is empty");
            }
            if (t.indexOf('*') >= 0) {
                throw new IllegalArgumentException("parameterTypes wildcard only supports single '*'");
            }
        }
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public String getMethodName() {
        return methodName;
    }

    public List<String> getParameterTypes() {
        return parameterTypes;
    }

    public String getId() {
        return id;
    }

    /**
     * True only for the single-entry ["*"] list; an empty list returns false here.
     */
    public boolean isAnyParameterType() {
        return parameterTypes != null && parameterTypes.size() == 1 && "*".equals(parameterTypes.get(0));
    }

    public String getClassName() {
        return className;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * An empty version list matches every version code; otherwise an exact match is required, e.g.
     * [100, 101] matches 101 but not 102.
     */
    public boolean containsVersionCode(long versionCode) {
        if (versionCodes == null || versionCodes.isEmpty()) {
            return true;
        }
        for (Long v : versionCodes) {
            if (v != null && v == versionCode) {
                return true;
            }
        }
        return false;
    }

    public List<Long> getVersionCodes() {
        return versionCodes;
    }

    public boolean isAllMethods() {
        return "*".equals(className) && "*".equals(methodName);
    }

    @Override
    public String toString() {
        return "HookMethodConfig{" +
                "id='" + id + '\'' +
                ", enable=" + enable +
                ", versionCode=" + versionCodes +
                ", className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", parameterTypes=" + parameterTypes +
                '}';
    }
}
