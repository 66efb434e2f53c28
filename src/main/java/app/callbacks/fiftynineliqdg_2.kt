/*
 * Declares a member-less interface extending fiftynineeokcbje_2, one level below it in this
 * hierarchy.
 */
package app.callbacks

interface fiftynineliqdg_2 : fiftynineeokcbje_2
