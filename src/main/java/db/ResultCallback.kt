/*
 * A callback that receives one value of type T and also exposes getResult through ResultSource.
 */
package db

interface ResultCallback<T>: ResultSource{
    fun onReceiveValue(value: T)
}
