/*
 * Adds no members of its own, so everything it offers comes from CollectionsKt___CollectionsKt.
 * Its metadata annotation lists ten part names, with that superclass as the last one and
 * CollectionsKt__CollectionsKt among them.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/fiftyninebocevya", "kotlin/collections/CollectionsKt__CollectionsKt", "kotlin/collections/fiftynineyrrrfx", "kotlin/collections/fiftynineqlabfm", "kotlin/collections/fiftyninetijbrndeb", "kotlin/collections/fiftyninepovfg", "kotlin/collections/fiftyninewfximhtw", "kotlin/collections/fiftyninepkoyyn", "kotlin/collections/fiftyninenrmbull", "kotlin/collections/CollectionsKt___CollectionsKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class CollectionsFacade extends CollectionsKt___CollectionsKt {
}
