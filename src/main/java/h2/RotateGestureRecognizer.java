/*
 * Decides whether a two-finger movement is a rotation and reports it to a RotateListener. On each
 * update, onUpdate uses isPointerValid to check that the line joining the two fingers has turned
 * past rotationThreshold since the previous event. The first passing update asks onRotateBegin and
 * calls finishGesture. Later updates compute a signed angle with computeAngleFromVectors and pass
 * it to onRotate. When the turn stops, or in updateMomentum, the velocities are adjusted and
 * filtered so that onTransform gets either zeros or the velocities plus a speed signed by
 * currentAngle, the state these paths share.
 */
package h2;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.util.HashSet;
import java.util.Set;

/**
 * 旋转手势识别器 (RotateGestureRecognizer)
 * <p>
 * 核心功能：
 * 识别双指旋转手势，计算旋转角度，并支持惯性旋转。
 * <p>
 * 算法要点：
 * 使用向量夹角公式计算两指连线的旋转角度。
 * 通过向量叉积判断旋转的顺时针或逆时针方向。
 */
@UiThread
public class RotateGestureRecognizer extends
                                     BaseGestureRecognizer<RotateGestureRecognizer.RotateListener> {

  // 旋转角度 Epsilon 的余弦值（约0.1度）。当夹角小于此值时（接近0度或180度），视为无效旋转，避免数值抖动。
  public static final float ANGLE_EPSILON_COS;
  /**
   * Holds only the count 2, added in the static block; getSupportedPointers hands out this same
   * shared set.
   */
  public static final Set<Integer> SUPPORTED_POINTERS = new HashSet<>();
  
  // 附加剩余量，reset 时清零
  public float residual;
  // 当前触发旋转的最小角度阈值
  public float rotationThreshold;
  // 当前计算出的旋转角度
  public float currentAngle;

  public RotateGestureRecognizer(Context context, GestureConfig gestureConfig) {
    super(context, gestureConfig);
  }

  @Override
  public boolean isPointerValid(int actionIndex) {
    float currentAy = getCurrentPoint(0).y;
    float currentBy = getCurrentPoint(1).y;
    float previousAy = getPreviousPoint(0).y;
    float previousBy = getPreviousPoint(1).y;
    float currentAx = getCurrentPoint(0).x;
    float currentBx = getCurrentPoint(1).x;
    float previousAx = getPreviousPoint(0).x;
    float previousBx = getPreviousPoint(1).x;
    
    // 判断两指在 Y 方向上是否同向移动
    // 同向移动时，两点各自的 Y 位移符号相同 -> 乘积大于0
    boolean isParallel = (previousAy - currentAy) * (previousBy - currentBy) > 0.0f;
    
    // 同向移动时，阈值至少为 16.3 度，避免平移被误判为旋转
    double currentRotationThreshold = isParallel
        ? (this.rotationThreshold > 16.3f ? this.rotationThreshold : 16.299999237060547)
        : this.rotationThreshold;

    // 计算两点直线间的夹角
    // Vector AC = currentPoint(0) - currentPoint(1)
    // Vector AP = previousPoint(0) - previousPoint(1)
    // dot = AC . AP
    float acX = currentAx - currentBx;
    float acY = currentAy - currentBy;
    float apX = previousAx - previousBx;
    float apY = previousAy - previousBy;

    double dot = acX * apX + acY * apY;
    double magAC = Math.sqrt(acX * acX + acY * acY);
    double magAP = Math.sqrt(apX * apX + apY * apY);

    // If either finger line has zero length, the dot product and the divisor are both zero, so
    // cosValue is NaN, every comparison below is false, and the method returns false. Example:
    // with threshold 5 and both fingers moving up, the floor raises it to 16.3. A 20-degree turn
    // gives cos of about 0.94, which is under the epsilon, and acos yields 20, so it passes. A
    // 10-degree turn passes only when the fingers move in opposite Y directions.
    double cosValue = dot / (magAC * magAP);

    // 逻辑：1. |cosValue| < cos(约0.1deg)  -> 确保不是过小的抖动
    //      2. acos(cosValue) * 180 / PI > currentRotationThreshold -> 确保大于阈值
    return Math.abs(cosValue) < ANGLE_EPSILON_COS && 
           Math.abs(Math.acos(cosValue) * 180.0f / 3.141592653589793d) > currentRotationThreshold &&
           super.isPointerValid(actionIndex);
  }

  /**
   * 设置旋转阈值（度）。
   */
  public void setRotationThreshold(float threshold) {
    this.rotationThreshold = threshold;
  }

  public float getRotationThreshold() {
    return this.rotationThreshold;
  }
  
  public float getCurrentAngle() {
    return this.currentAngle;
  }

  @Override
  public void reset() {
    // Only residual is cleared here; currentAngle keeps its last value.
    super.reset();
    this.residual = 0.0f;
  }

  /**
   * Pairs the direction's x with speedY and its y with speedX, then divides by the squared
   * direction length. The sign is dropped and then taken from currentAngle. Example: direction
   * (1,0) and speed (300,400) give 400/1 = 400, which becomes -400 when currentAngle is -3.
   */
  public float computeSignedSpeed(float speedX, float speedY) {
    // 速度在方向向量上的投影
    float dotProduct = getDirection().x * speedY + getDirection().y * speedX;
    double magnitudeSquared = Math.pow(getDirection().x, 2.0D) +
        Math.pow(getDirection().y, 2.0D);

    // 投影因子（标量投影）
    float scalarProjection = (float) (dotProduct / magnitudeSquared);

    // 取绝对值作为速率
    float projectedSpeed = Math.abs(scalarProjection);
    
    // 根据旋转方向赋予符号：currentAngle < 0 取负
    if (currentAngle < 0.0f) {
      projectedSpeed = -projectedSpeed;
    }
    return projectedSpeed;
  }

  /**
   * Only ever raises the threshold; a smaller value leaves it unchanged, and only
   * setRotationThreshold can lower it.
   */
  public void raiseRotationThreshold(float threshold) {
    if (threshold > this.rotationThreshold) {
      this.rotationThreshold = threshold;
    }
  }

  @NonNull
  @Override
  public Set<Integer> getSupportedPointers() {
    return SUPPORTED_POINTERS;
  }

  @Override
  public boolean onUpdate() {
    super.onUpdate();
    if (isInProgress()) {
      // 如果手势已经处于进行中，检查是否仍然保持旋转
      if (!isPointerValid(2)) {
        // Calls the base momentum update rather than the override below, then sends zero
        // velocities before returning false, so the listener sees the turn end.
        super.updateMomentum();
        listener.onTransform(this, 0.0F, 0.0F, 0.0F);
        return false;
      }
      // 计算并通知旋转角度变化
      this.currentAngle = computeAngleFromVectors();
      // The listener's answer becomes onUpdate's result.
      return listener.onRotate(this, currentAngle);
    } else if (!isPointerValid(2) ||
        !listener.onRotateBegin(this)) {
      return false;
    } else {
      // No angle is sent on this starting update; onRotate is reached only on updates where
      // isInProgress is already true.
      finishGesture();
      return true;
    }
  }

  /**
   * 从向量计算当前角度。
   */
  public float computeAngleFromVectors() {
    // Uses the cached vectors of the first two tracked pointer ids. The angle stays 0 when they
    // are within about 0.1 degree of parallel or opposite. Example: a=(1,0) and b=(0,1) give cos 0
    // and 90 degrees, and the cross product 1 is positive, so the result is -90.
    MotionVector motionVector = vectorCache.get(new PairKey(
        pointerIds.get(0),
        pointerIds.get(1)
    ));
    float ax = motionVector.getAx();
    float bx = motionVector.getBx();
    float ay = motionVector.getAy();
    float by = motionVector.getBy();

    double dot = ax * bx + ay * by;
    double magA = Math.sqrt(ax * ax + ay * ay);
    double magB = Math.sqrt(bx * bx + by * by);
    double angle = 0.0D;
    double cosValue = dot / (magA * magB);
    
    if (Math.abs(cosValue) < ANGLE_EPSILON_COS) {
      double angleRad = Math.acos(cosValue);
      angle = angleRad * 180.0D / 3.141592653589793D;
      // 叉乘判断方向
      if (ax * by - ay * bx > 0.0F) {
        angle = -angle;
      }
    }
    return (float) angle;
  }

  public float getResidual() {
    return this.residual;
  }

  @Override
  public void updateMomentum() {
    super.updateMomentum();
    
    // 如果当前没有产生旋转角度，速度置零
    if (this.currentAngle == 0.0F) {
      this.velocityX = 0.0F;
      this.velocityY = 0.0F;
    }
    
    // 如果角度变化剧烈但速度很小，强制增加速度（虚假速度补偿）
    if (Math.abs(this.currentAngle) > 2.0F &&
        Math.abs(this.velocityX) < 1.0F &&
        Math.abs(this.velocityY) < 1.0F) {
      // Example: currentAngle 3 with both components under 1 gives 1500 each, well past the 500
      // cutoff; a negative angle gives negative velocities.
      this.velocityX = this.currentAngle * 500.0F;
      this.velocityY = this.currentAngle * 500.0F;
    }
    
    Pair<String, Float> motionState = getMotionState();
    // A null state skips this check. While dragging under any state other than "rotate", the
    // method returns without calling onTransform at all.
    if (isDragging() && motionState != null) {
      // 如果是拖拽状态且不是旋转状态，则不触发旋转惯性
      if (!motionState.first.equals("rotate")) {
        return;
      }
    }
    
    // 过滤掉速度过小的情况
    if (Math.abs(this.velocityX) + Math.abs(this.velocityY) < 500.0F) {
      // Example: velocities 300 and -150 sum to 450 in absolute terms, so only zeros are sent.
      listener.onTransform(this, 0.0F, 0.0F, 0.0F);
      return;
    }
    
    float signedSpeed = computeSignedSpeed(this.velocityX, this.velocityY);
    listener.onTransform(this, this.velocityX, this.velocityY, signedSpeed);
  }

  /**
   * A false from onRotateBegin keeps the gesture from starting.
   */
  public interface RotateListener {

    /**
     * 当旋转开始时调用。
     */
    boolean onRotateBegin(RotateGestureRecognizer detector);

    /**
     * 当旋转发生时调用。
     */
    boolean onRotate(RotateGestureRecognizer detector, float angle);

    /**
     * 手势更新惯性速度时调用，速度过小时参数均为 0。
     */
    void onTransform(
        RotateGestureRecognizer detector, float velocityX, float velocityY, float signedSpeed);
  }

  /**
   * 旋转监听器的默认空实现。
   */
  public static class DefaultRotateListener implements RotateListener {

    @Override
    public boolean onRotateBegin(RotateGestureRecognizer detector) {
      // Accepting every begin lets any valid rotation start the gesture.
      return true;
    }

    @Override
    public boolean onRotate(RotateGestureRecognizer detector, float angle) {
      return true;
    }

    @Override
    public void onTransform(RotateGestureRecognizer detector,
        float velocityX, float velocityY, float signedSpeed) {
    }
  }

  static {
    // Runs once on class load, before any instance exists; 0.0017453 radians is 0.1 degree.
    SUPPORTED_POINTERS.add(2);
    ANGLE_EPSILON_COS = (float) Math.cos(0.0017453292780017621);
  }
}
