/*
 * Implements a Bloom filter whose bits are restored from a packed byte array rather than built up
 * from scratch. load unpacks the bytes, creates one hash function per seed and then sets the
 * initialized flag. add sets the bit picked by each hash function, and mightContain answers true
 * only when every one of those bits is set, so false is definite while true may be a false
 * positive. getInstance hands out one lazily created shared instance.
 */
package c30;

import java.util.BitSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 实现布隆过滤器数据结构
 */
public class BloomFilter {

    public volatile BitSet bits = null;

    public final int[] seeds = new int[] { 11, 61, 113 };

    public HashFunction[] hashFunctions = new HashFunction[seeds.length];

    public AtomicBoolean initialized = new AtomicBoolean(false);

    public static BloomFilter instance;

    /*
    * 初始化BloomFilter数据结构
    * @param  data 被写入到BloomFilter的数据
    * @param  bitSetSize BloomFilter的大小
    * */
    public void load(byte[] data, int bitSetSize) {
        // bitSetSize is only the starting capacity here; it also becomes the modulus of every hash
        // function, so indexes fall in 0 to bitSetSize-1.
        bits = new BitSet(bitSetSize);

        //load bits
        int i = 0;
        for (int j = 0; j < data.length; j++) {
            for (int shift = 7; shift >= 0; shift--) {
                // Bits are unpacked most significant first, so data[0] = 0x80 sets bit 0 and
                // clears bits 1 to 7.
                bits.set(i++, ((data[j] & (1 << shift)) >> shift) == 1);
            }
        }

        //generate hash functions
        for (int s = 0; s < seeds.length; s++) {
            hashFunctions[s] = new HashFunction(bitSetSize, seeds[s]);
        }
        // The flag is raised only after the bits and hash functions exist.
        initialized.set(true);
    }

    /*
    * 将一条数据写到BloomFilter中
    * @param 待写入字符串
    * */
    public void add(String data) {
        if (data == null || data.length() == 0 || bits == null) {
            return;
        }

        for (HashFunction func : hashFunctions) {
            int idx = func.hash(data);
            bits.set(idx, true);
        }
    }

    /*
    * 去BloomFilter中查找一条数据,
    * @param data待查找的数据
    * @return true表示存在, false表示不存在
    * */
    public boolean mightContain(String data) {
        // A filter that was never loaded, or has no bit set, reports false for every input.
        if (data == null || data.length() == 0 || bits == null || bits.length() == 0) {
            return false;
        }
        try {
            for (HashFunction func : hashFunctions) {
                int idx = func.hash(data);
                if (!bits.get(idx)) {
                    return false;
                }
            }
        } catch (Throwable e) {
            // Any failure during the lookup is reported as absent rather than passed on.
            return false;
        }
        return true;
    }

    /*
    * 判断BloomFilter是否已经被初始化
    * */
    public boolean isInitialized() {
        return initialized.get();
    }

    /*
    * 重置BloomFilter的初始化状态
    * */
    public void reset() {
        // Only the flag is cleared; the bits and hash functions stay in place and still serve add
        // and mightContain.
        initialized.set(false);
    }

    /*
    * 获取单例
    * */
    public static synchronized BloomFilter getInstance() {
        if (instance == null) {
            instance = new BloomFilter();
        }
        return instance;
    }

    /**
     * 哈希函数类
     */
    public class HashFunction {

        public int size;

        public int seed;

        public HashFunction(int size, int seed) {
            this.size = size;
            this.seed = seed;
        }

        public int hash(String data) {
            int ret = 1;
            for (int i = 0, len = data.length(); i < len; i++) {
                // Reducing modulo size at each step keeps ret small: with size 100 and seed 11,
                // "ab" goes 1, then 108 % 100 = 8, then 186 % 100 = 86, giving index 86.
                ret = seed * ret + data.charAt(i);
                ret %= size;
            }
            return Math.abs(ret) % size;
        }
    }
}
