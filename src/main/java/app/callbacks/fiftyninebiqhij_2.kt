/*
 * Declares a member-less interface extending fiftynineiwnxg_2, so each implementer is also a
 * fiftynineiwnxg_2.
 */
package app.callbacks

interface fiftyninebiqhij_2 : fiftynineiwnxg_2
