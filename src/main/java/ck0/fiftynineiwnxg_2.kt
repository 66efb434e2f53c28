package ck0

/**
 * The base interface that app.callbacks.fiftynineyueti and its nested interface extend; it declares
 * no members of its own, as neither calls one.
 */
interface fiftynineiwnxg_2
