/*
 * Single-method supplier of an Android Bundle, with no arguments taken.
 */
package w40;

import android.os.Bundle;

public interface BundleProvider {

    Bundle getBundle();
}
