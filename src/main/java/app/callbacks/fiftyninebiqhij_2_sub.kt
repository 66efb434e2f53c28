/*
 * Declares a member-less interface extending fiftyninebiqhij_2, and through it fiftynineiwnxg_2.
 */
package app.callbacks

interface fiftynineeokcbje_2 : fiftyninebiqhij_2
