package app.download4;

/**
 * The reactive source under the name that the keyed observables (app/reactive) extend: RxJava's
 * Observable, which the served library holds.
 */
public abstract class Observable<T> extends io.reactivex.Observable<T> {
}
