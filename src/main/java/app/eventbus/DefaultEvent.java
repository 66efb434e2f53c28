/*
 * Carries one event for the event bus as a string type plus Message-like fields: an int id, two
 * int arguments, an arbitrary object and an optional Bundle. Constructors fill whichever subset of
 * fields the caller needs, a copy constructor duplicates another event, and two deprecated methods
 * convert to and from android.os.Message, copying the Bundle each way so the event and the message
 * never share one.
 */
package app.eventbus;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 替代 {@link Message} 封装一个事件的 {@link Event} 实现.
 * Implementation of {@link Event}, similar to {@link Message}
 */
public class DefaultEvent implements Event {

    /**
     * 用户定义的事件ID
     */
    public int what;

    public int arg1;
    public int arg2;

    /**
     * Stored by reference; the copy constructor and both Message conversions pass the same object
     * along rather than copying it.
     */
    public Object obj;

    /**
     * 事件类型
     */
    @NonNull
    public String type;

    /**
     * Null until setData or getOrCreateData supplies one, so getData can return null.
     */
    public Bundle data;

    @NonNull
    public String getType() {
        return type;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    @NonNull
    public Bundle getOrCreateData() {
        // Creates the Bundle on the first call only; later calls return that same instance, so
        // values put through it accumulate.
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    @Nullable
    public Bundle getData() {
        return data;
    }


    @Override
    public String toString() {
        return "DefaultEvent{" +
                "type='" + type + '\'' +
                ", what=" + what +
                ", arg1=" + arg1 +
                ", arg2=" + arg2 +
                ", obj=" + obj +
                ", data=" + data +
                '}';
    }

    public DefaultEvent(@NonNull String type) {
        this.type = type;
    }

    public DefaultEvent(@NonNull String type, int what) {
        this.type = type;
        this.what = what;
    }

    public DefaultEvent(@NonNull String type, int what, int arg1, int arg2) {
        this.type = type;
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public DefaultEvent(@NonNull String type, int what, int arg1, int arg2, Object obj) {
        this.type = type;
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
    }

    public DefaultEvent(@NonNull String type, int what, Object obj) {
        this.type = type;
        this.what = what;
        this.obj = obj;
    }

    public DefaultEvent(@NonNull DefaultEvent other) {
        this.type = other.type;
        this.what = other.what;
        this.arg1 = other.arg1;
        this.arg2 = other.arg2;
        this.obj = other.obj;
        // Gives the copy its own Bundle, a shallow copy, so adding or removing keys on one event
        // does not affect the other; obj is still shared.
        if (other.data != null) {
            this.data = new Bundle(other.data);
        }
    }

    @Deprecated
    public Message toMessage() {
        // Takes a Message from the platform's global pool and returns it to the caller, who then
        // owns it.
        Message msg = Message.obtain();
        msg.what = this.what;
        msg.arg1 = this.arg1;
        msg.arg2 = this.arg2;
        msg.obj = this.obj;
        if (this.data != null) {
            msg.setData(new Bundle(this.data));
        }
        return msg;
    }

    @Deprecated
    public static DefaultEvent fromMessage(String type, Message msg) {
        DefaultEvent event = new DefaultEvent(type, msg.what, msg.arg1, msg.arg2, msg.obj);
        // peekData returns null when the message has no Bundle instead of creating an empty one,
        // so an absent Bundle leaves the event's data null.
        if (msg.peekData() != null) {
            event.setData(new Bundle(msg.peekData()));
        }
        // The message goes back to the pool here, so the caller must not use msg after this call;
        // everything needed was copied above.
        msg.recycle();
        return event;
    }

}
