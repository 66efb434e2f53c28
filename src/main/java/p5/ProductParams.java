/*
 * Plain holder of three strings annotated non-null: accKey, productId, requestType.
 */
package p5;

import androidx.annotation.NonNull;

public class ProductParams {

    @NonNull
    public String accKey;
    @NonNull
    public String productId;
    @NonNull
    public String requestType;
}
