/*
 * Checked exception that carries only a detail message.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

public class OrderNULLException extends Exception {
    public OrderNULLException(String detailMessage) {
        super(detailMessage);
    }
}
