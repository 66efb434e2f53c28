// Stand-in for the maker's network library (netrules), which can't be had: the id source it asks for.
package netrules;

public interface IdProvider {
    int getId();
}
