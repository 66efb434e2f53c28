/*
 * The base for types exposing an untyped result, extended here by ResultCallback and
 * FileChooserParams.
 */
package db

interface ResultSource {
    fun getResult(): Any?
}
