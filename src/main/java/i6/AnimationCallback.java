/*
 * Callback with empty default hooks for animation progress, start and end; subclasses override
 * only what they need.
 */
package i6;

/**
 * 更新动画回调
 */
public class AnimationCallback {
    public void onProgress(int value) {
    }

    public void onStart(){
    }

    public void onEnd() {
    }

}
