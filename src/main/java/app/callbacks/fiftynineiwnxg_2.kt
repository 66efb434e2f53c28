package app.callbacks

/**
 * The root of the callbacks' interfaces here (fiftyninebiqhij_2, fiftyninebrjjejao_2 and theirs);
 * it declares no members of its own, as none of them calls one.
 */
interface fiftynineiwnxg_2
