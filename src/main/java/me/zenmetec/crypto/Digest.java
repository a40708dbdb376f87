/*
 * Keeps in-progress MessageDigest objects in a static map under increasing integer ids, so data
 * can be fed across separate calls until digest finishes the entry.
 */
package me.zenmetec.crypto;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps running message digests, addressed by the id returned from {@link #init(String)}.
 */
public class Digest {
    private static final Map<Integer, MessageDigest> sMessageDigests = new HashMap<>();
    private static int sMessageDigestNextIndex = 0;

    public static int init(String algorithm) throws Exception {
        int index = sMessageDigestNextIndex++;
        // An unknown algorithm throws here, after the counter has already advanced, so that id is
        // skipped.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        sMessageDigests.put(index, md);
        return index;
    }

    public static void update(int digestId, byte[] data) throws Exception {
        MessageDigest md = sMessageDigests.get(digestId);
        md.update(data);
    }

    public static byte[] digest(int digestId) throws Exception {
        MessageDigest md = sMessageDigests.get(digestId);
        byte[] digest = md.digest();
        // After removal, any later update or digest on this id finds null and throws.
        sMessageDigests.remove(digestId);
        return digest;
    }
}
