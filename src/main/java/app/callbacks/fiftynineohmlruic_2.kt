/*
 * Declares a member-less interface extending fiftynineeokcbje_2, alongside fiftynineliqdg_2.
 */
package app.callbacks

interface fiftynineohmlruic_2 : fiftynineeokcbje_2
