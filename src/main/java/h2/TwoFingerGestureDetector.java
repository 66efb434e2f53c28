/*
 * Labels a two-finger gesture as scale or rotate. The second finger going down resets state and
 * records the start positions. Each following move compares the current finger-to-finger vector
 * with the start one, giving a signed angle and a length ratio. The first four samples go through
 * threshold rules. If none of them has set a label by the fourth sample, the eight values are
 * scored by a two-layer network built on Matrix. The label then holds until the next pointer-down.
 */
package h2;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 双指手势检测器 (TwoFingerGestureDetector)
 * <p>
 * 核心功能：
 * 利用预训练的神经网络模型，区分用户的双指操作是“缩放”(Scale) 还是 “旋转”(Rotate)。
 * <p>
 * 算法原理：
 * 1. 数据采集：在滑动过程中，每次移动事件计算一次两指的距离比例(Scale)和角度差(Angle)。
 * 2. 特征构建：收集 4 组采样数据，构成一个 8 维的特征向量。
 * 3. 模型推理：将特征向量输入预定义的双层神经网络（矩阵乘法 + 激活函数），输出两个分值。
 * 4. 决策：分值高者判定为当前手势类型。
 * <p>
 * 注意：此类内置了一个简化的神经网络实现，不依赖外部ML库。
 */
public class TwoFingerGestureDetector {

  public static final int SAMPLE_COUNT = 4; // 采样次数，凑够4组数据进行一次决策
  /**
   * Keeps the low byte of getAction, where the action code sits apart from the pointer index bits.
   */
  public static final int ACTION_MASK = 0xff;
  /**
   * Match Android's ACTION_POINTER_UP (6) and ACTION_POINTER_DOWN (5).
   */
  public static final int POINTER_UP_ACTION = 6;
  public static final int POINTER_DOWN_ACTION = 5;
  public static final String SCALE_LABLE = "scale";
  public static final String ROTATE_LABLE = "rotate";
  public static final String EMPTY = "";

  // 三角函数阈值的余弦值，用于过滤无意义的微小角度变化 (约0.1度以内视为无效)
  public static final float ANGLE_EPSILON_COS =
      (float) Math.cos(0.0017453292780017621);

  // 神经网络模型参数 (预定义的权重和偏置)
  public static final float HIDDEN_WEIGHTS[][] = {{-2.471219f, 2.1069329f, -0.8714474f, -0.58557045f},
                       {0.55966336f, -0.09991011f, 0.19126992f, -0.14390568f},
                       {-1.0188024f, 0.36453947f, -0.6132143f, 0.20783454f},
                       {-0.30913615f, -0.017312443f, -0.063314214f, -0.2751378f},
                       {2.5818212f, -1.948909f, 0.5149268f, 0.9224255f},
                       {0.035883997f, -0.037764445f, -0.009480436f, 0.0045879353f},
                       {3.6362724f, -3.127408f, 1.8685201f, 0.8372771f},
                       {0.01401783f, 0.020174429f, -0.17118452f, 0.23226455f}};
  /**
   * HIDDEN_WEIGHTS is 8x4, mapping eight features to four hidden values; the bias is one row so it
   * lines up with the 1x4 product.
   */
  public static final float HIDDEN_BIAS[][] = {
      {-2.7031126f, 2.4003828f, -1.0142001f, -0.74108267f}};
  /**
   * 4x2 weights and a 1x2 bias; column 0 scores scale and column 1 scores rotate.
   */
  public static final float OUTPUT_WEIGHTS[][] = {{5.097351f, -4.131727f},
                       {5.113865f, -2.3753471f},
                       {-2.3084853f, 3.646426f},
                       {-2.375553f, 2.3262072f}};
  public static final float OUTPUT_BIAS[][] = {{0.51410097f, -0.8743408f}};

  // 当前识别结果
  public String gestureType;
  public float rotationAngle;
  public List<Sample> samples = new ArrayList<>();
  public PointF startPoint1 = new PointF();
  public PointF startPoint2 = new PointF();
  public PointF currentPoint1 = new PointF();
  public PointF currentPoint2 = new PointF();
  /**
   * Moves are sampled only while tracking is true and fingerLifted is false.
   */
  public boolean tracking;
  public boolean fingerLifted;
  public float[][] features = new float[1][8];
  /**
   * Counts moves since pointer-down and keeps growing past four, after which only rotationAngle
   * updates.
   */
  public int sampleCount = 0;

  public TwoFingerGestureDetector() {
    this.gestureType = EMPTY;
  }

  /**
   * 获取识别出的手势类型。
   */
  public String getGestureType() {
    return gestureType;
  }

  /**
   * Point A is always read, and point B only with two or more pointers. A thrown exception is
   * swallowed and leaves the points as they were.
   */
  public final void readPointers(PointF pointA, PointF pointB, MotionEvent event) {
    try {
      pointA.set(event.getX(0), event.getY(0));
      if (event.getPointerCount() < 2) {
        return;
      }
      pointB.set(event.getX(1), event.getY(1));
    } catch (Exception ignored) {
    }
  }

  /**
   * 获取最近一次采样计算出的旋转角度（度）。
   */
  public float getRotationAngle() {
    return this.rotationAngle;
  }

  /**
   * 核心采样逻辑。
   * 计算当前帧相对于起始帧的“缩放比例”和“旋转角度”，并保存样本。
   */
  // 叉乘的符号用于判断旋转方向
  // 点乘用于计算两个向量的夹角余弦

  public final void recordSample() {
    sampleCount++;

    // 计算向量 V1 = (p2.start - p1.start), V2 = (p2.current - p1.current)
    double ux = startPoint2.x - startPoint1.x;
    double uy = startPoint2.y - startPoint1.y;
    double vx = currentPoint2.x - currentPoint1.x;
    double vy = currentPoint2.y - currentPoint1.y;

    double lenU = Math.sqrt(ux * ux + uy * uy);
    double lenV = Math.sqrt(vx * vx + vy * vy);

    // 计算余弦值: cos(theta) = (U . V) / (|U| * |V|)
    double cosValue = 0;
    // A zero-length vector leaves cos at 0 and fails the test below, so the angle becomes 0.
    if (lenU * lenV > 0) {
      cosValue = (ux * vx + uy * vy) / (lenU * lenV);
    }

    // 过滤噪声
    if (lenU * lenV > 0 && Math.abs(cosValue) < ANGLE_EPSILON_COS) {
      double angleRad = Math.acos(cosValue);
      float angleDeg = (float) (angleRad * 180.0 / Math.PI); // Convert to degrees

      // 叉乘判断方向 (顺时针/逆时针)
      if (ux * vy - uy * vx < 0) {
        angleDeg = -angleDeg;
      }
      this.rotationAngle = angleDeg;
    } else {
      this.rotationAngle = 0;
    }

    // 计算缩放比例 Scale = Length(Current) / Length(Start)
    float scale = (float) (lenV / lenU);

    // 数据收集阶段
    if (sampleCount <= SAMPLE_COUNT) {
      Sample s = new Sample();
      s.scale = scale;
      s.angle = rotationAngle;
      samples.add(s);

      // 初步简单的规则判断 (基于阈值)，优化实时反馈
      if (Math.abs(scale - 1) > 0.16 && Math.abs(rotationAngle) < 4) {
        // This rule has no empty-label check, so it can replace an earlier rotate. Example:
        // U=(100,0) and V=(120,0) give angle 0 and scale 1.2, so the label is scale.
        gestureType = SCALE_LABLE;
      } else if (Math.abs(rotationAngle) > 10 &&
                 TextUtils.isEmpty(gestureType) && Math.abs(scale - 1) < 0.04) {
        gestureType = ROTATE_LABLE;
      } else if (Math.abs(rotationAngle) > 20 && TextUtils.isEmpty(gestureType))
        gestureType = ROTATE_LABLE;
    }

    // 综合决策
    if (sampleCount == SAMPLE_COUNT) {
      // The network runs only when no rule fired within four samples; samples is cleared
      // afterwards.
      if (gestureType.equals(EMPTY)) {
        features[0][0] = samples.get(0).scale;
        features[0][1] = samples.get(0).angle;
        features[0][2] = samples.get(1).scale;
        features[0][3] = samples.get(1).angle;
        features[0][4] = samples.get(2).scale;
        features[0][5] = samples.get(2).angle;
        features[0][6] = samples.get(3).scale;
        features[0][7] = samples.get(3).angle;
        gestureType = classifyGesture(features);
      }
      samples.clear();
    }
  }

  public void onTouchEvent(MotionEvent event) {
    switch (event.getAction() & ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        tracking = false;
        break;
      case POINTER_DOWN_ACTION:
        // A further finger also lands here, restarting sampling from the current first two
        // pointers.
        sampleCount = 0;
        samples.clear();
        gestureType = EMPTY;
        rotationAngle = 0;
        tracking = true;
        fingerLifted = false;
        readPointers(startPoint1, startPoint2, event);
        break;
      case POINTER_UP_ACTION:
        // Lifting any finger stops sampling until the next pointer-down, which clears the flag.
        if (!fingerLifted) {
          fingerLifted = true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (tracking && !fingerLifted) {
          readPointers(currentPoint1, currentPoint2, event);
          recordSample();
        }
        break;
    }
  }

  /**
   * A 1x8 input times 8x4 plus bias gives 1x4, which goes through the activation, then times 4x2
   * plus bias gives 1x2. A tie returns rotate. An exception or a row that is not two long returns
   * EMPTY.
   */
  public final String classifyGesture(float[][] inputs) {
    try {
      // 神经网络推理: Result = (Activation(Input * W1 + B1)) * W2 + B2
      // 1. Input * W1 + B1 (隐藏层)
      float[][] hiddenLayer1Output = Matrix.add(Matrix.multiply(inputs, HIDDEN_WEIGHTS), HIDDEN_BIAS);
      // 2. Activation - 非线性激活
      float[][] hiddenLayer1Result = Matrix.applyActivation(hiddenLayer1Output);
      // 3. * W2 + B2 (输出层)
      float [][]outputLayerResult = Matrix.add(Matrix.multiply(hiddenLayer1Result, OUTPUT_WEIGHTS), OUTPUT_BIAS);

      // 4. 取分值较大的一项
      float [] finalResults = outputLayerResult[0];
      if (finalResults.length == 2)
        return finalResults[0] > finalResults[1] ? SCALE_LABLE : ROTATE_LABLE;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return EMPTY;
  }

  /**
   * 样本数据结构
   */
  public static class Sample {
    public float angle;
    public float scale;
  }
}
