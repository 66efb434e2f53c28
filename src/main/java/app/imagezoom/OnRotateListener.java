package app.imagezoom;

/**
 * 图片查看器手势旋转的回调
 */
public interface OnRotateListener {


    /**
     * 旋转事件
     */
    void onRotate(float angle, float pivotX, float pivotY);

}
