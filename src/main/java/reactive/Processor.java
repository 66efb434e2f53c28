package reactive;

/**
 * The backpressured reactive source under the name that the keyed and connectable flows
 * (app/zalletec) extend: RxJava's Flowable, which the served library holds.
 */
public abstract class Processor<T> extends io.reactivex.Flowable<T> {
}
