/*
 * Declares a member-less interface extending fiftynineiwnxg_2, a separate branch from
 * fiftyninebiqhij_2.
 */
package app.callbacks

interface fiftyninebrjjejao_2 : fiftynineiwnxg_2
