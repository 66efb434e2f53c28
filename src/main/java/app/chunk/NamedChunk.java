/*
 * Holds a chunk of bytes with its length, both given at construction, and a name that stays null
 * until setName is called.
 */
package app.chunk;

/**
 * 包含文件名
 */
public class NamedChunk {
    public String name;
    public byte[] content;
    public long length;

    public NamedChunk(byte[] content, long length) {
        this.content = content;
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public byte[] getContent() {
        return this.content;
    }
}
