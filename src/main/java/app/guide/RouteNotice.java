/*
 * A route message holding a kind, priority, title and info text, with a getter and setter for
 * each; it can be passed where a Persistable is expected.
 */
package app.guide;

import app.persist.Persistable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RouteNotice implements Persistable {
    public int kind; // 消息类型
    public int priority; // 消息优先级
    /**
     * Info and title start empty rather than null, so getters return empty text until set.
     */
    public String info = ""; // 消息内容
    public String title = ""; // 消息标题

    public String getTitle() {
        return title;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public void writeTo(DataOutputStream dos) throws Exception {

    }

    @Override
    public void readFrom(DataInputStream dis) throws Exception {

    }

    public int getPriority() {
        return priority;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTitle(String title) {
        this.title = title;

    }
}
