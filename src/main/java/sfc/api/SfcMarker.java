package sfc.api;

/**
 * 仅作为 PassengerPickFlowProxy 单参构造函数的参数类型
 */
public final class SfcMarker {
}
