/*
 * Joins fiftyninedehiwnahj_2 with io.reactivex.disposables.fiftynineeokcbje_2 and declares no
 * members of its own.
 */
package hj0;

public interface fiftyninenvcdvzxzu_2<T> extends fiftyninedehiwnahj_2<T>, io.reactivex.disposables.fiftynineeokcbje_2 {

}
