/*
 * Same shape as RecEntity: a nullable Long id set by the constructor or setId and returned
 * unchanged by getId.
 */
package poi.baselib.data;

/**
 * A row of the POI library's new recommendation table: no line of the app reads a
 * column of it, so it holds only its key.
 */
public class RecNewEntity {
    private Long id;

    public RecNewEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
