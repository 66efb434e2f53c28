package regex

/**
 * Returns the group with the specified [name] from this collection.
 *
 * Throws [UnsupportedOperationException] if this collection does not support retrieving groups by name.
 */
@SinceKotlin("1.2")
public operator fun MatchGroupCollection.get(name: String): MatchGroup? =
        (this as? MatchNamedGroupCollection ?:
        throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")).get(name)
