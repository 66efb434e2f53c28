package rallator.api;

/**
 * 仅作为 RallaTorApiProxy 单参构造函数的参数类型
 */
public final class RallaTorMarker {
}
