package navigation2;

/**
 * 内部事件
 */
public interface InnerEvent {
}
