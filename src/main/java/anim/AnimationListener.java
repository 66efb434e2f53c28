/*
 * Two callbacks without arguments; implementers get no animation object or state.
 */
package anim;

/**
 * Told when a map element's animation starts and when it ends.
 */
public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
