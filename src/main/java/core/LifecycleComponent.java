/*
 * Steps that need screen events get these four calls besides onCreate and onDestroy.
 */
package core;

/**
 * A component that also follows its screen's start, resume, pause and stop.
 */
public interface LifecycleComponent extends Component {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
