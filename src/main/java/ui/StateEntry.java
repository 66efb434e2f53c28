package ui;

import androidx.annotation.NonNull;

/**
 * StateEntry（状态条目）
 */
public class StateEntry {

    /**
     * {@link StateCallback} 的实例对象，用于表示在状态条目中进行状态回调的对象
     */
    public StateCallback callback;

    /**
     * {@link StateEntry} 的状态码
     */
    public int index;

    /**
     * {@link StateEntry} 的状态名称
     */
    public String name;

    /**
     * @param name 状态条目名称
     * @param callback 对应的状态条目回调
     */
    public StateEntry(@NonNull String name, @NonNull StateCallback callback) {
        // Name and callback are marked non-null here, but the setters below accept null.
        this.name = name;
        this.callback = callback;
    }

    /**
     * 函数作用：返回状态条目的状态回调
     */
    public StateCallback getCallback() {
        return callback;
    }

    /**
     * 函数作用：设置当前 {@link StateEntry} 的 index
     */
    public void setIndex(int index) {
        // The index is never set by the constructor, so it stays 0 until setIndex is called.
        this.index = index;
    }

    /**
     * 函数作用：获取当前 {@link StateEntry} 的名称
     */
    public String getName() {
        return name;
    }

    /**
     * 函数作用：设置当前 {@link StateEntry} 的 callback
     */
    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    /**
     * 函数作用：获取当前 {@link StateEntry} 的 index
     */
    public int getIndex() {
        return index;
    }

    /**
     * 函数作用：设置当前 {@link StateEntry} 的 name
     */
    public void setName(String name) {
        this.name = name;
    }
}
