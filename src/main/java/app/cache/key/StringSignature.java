package app.cache.key;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide cache key made of a string and another key. Equal strings over equal keys share one cached
 * entry.
 */
public class StringSignature implements Key {
    public final Key signatureKey;
    public final String signature;

    public StringSignature(String signature, Key signatureKey) {
        this.signature = signature;
        this.signatureKey = signatureKey;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            // The string is hashed before the wrapped key. Swapping the order would change every
            // disk cache key.
            messageDigest.update(signature.getBytes("UTF-8"));
            signatureKey.updateDiskCacheKey(messageDigest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance is never equal to this class.
        if (o == null || StringSignature.class != o.getClass()) {
            return false;
        }

        StringSignature that = (StringSignature) o;
        return signature.equals(that.signature)
                && signatureKey.equals(that.signatureKey);
    }

    @Override
    public int hashCode() {
        int result = signature.hashCode();
        result = 31 * result + signatureKey.hashCode();
        return result;
    }
}
