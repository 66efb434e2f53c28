/*
 * Plain float-array helpers that serve as the network's layer steps: multiply, add a bias, then
 * clamp with ReLU. Each returns a new array and leaves its inputs unchanged.
 */
package h2;

/**
 * The matrix steps of the two-finger gesture detector's small neural network: rows times columns,
 * element-wise sums (a one-row bias added to each row) and the ReLU activation (with a logistic one the
 * detector's weights score every gesture as a scale).
 */
public final class Matrix {
  private Matrix() {
  }

  public static float[][] multiply(float[][] a, float[][] b) {
    // Shapes must agree: a 1x4 input times a 4x8 weight gives 1x8, while 1x4 times 3x8 throws.
    if (a[0].length != b.length) {
      throw new IllegalArgumentException("columns " + a[0].length + " != rows " + b.length);
    }
    float[][] result = new float[a.length][b[0].length];
    for (int i = 0; i < a.length; i++) {
      for (int j = 0; j < b[0].length; j++) {
        float sum = 0;
        for (int k = 0; k < b.length; k++) {
          sum += a[i][k] * b[k][j];
        }
        result[i][j] = sum;
      }
    }
    return result;
  }

  public static float[][] add(float[][] a, float[][] bias) {
    float[][] result = new float[a.length][a[0].length];
    for (int i = 0; i < a.length; i++) {
      // A one-row bias is added to every row. Otherwise row i takes bias row i, so the bias needs
      // as many rows as a.
      float[] row = bias[bias.length == 1 ? 0 : i];
      for (int j = 0; j < a[0].length; j++) {
        result[i][j] = a[i][j] + row[j];
      }
    }
    return result;
  }

  public static float[][] applyActivation(float[][] a) {
    float[][] result = new float[a.length][a[0].length];
    for (int i = 0; i < a.length; i++) {
      for (int j = 0; j < a[0].length; j++) {
        // Negatives become 0: -0.3 gives 0, while 1.2 stays 1.2.
        result[i][j] = Math.max(0f, a[i][j]);
      }
    }
    return result;
  }
}
