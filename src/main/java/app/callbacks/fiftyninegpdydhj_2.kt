/*
 * Declares a member-less interface extending fiftyninebrjjejao_2, and through it fiftynineiwnxg_2.
 */
package app.callbacks

interface fiftyninegpdydhj_2 : fiftyninebrjjejao_2
