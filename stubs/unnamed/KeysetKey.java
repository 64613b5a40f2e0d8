/* Stand-in for Tink's Keyset.Key proto message: key material with an id, a status and an output prefix type. */
package unnamed;

public final class KeysetKey implements ProtoMessage {
    public KeyMaterial keyData;
    public int keyId;
    /**
     * Status is a plain flag here, set only by markEnabled, where Tink's Keyset.Key keeps a
     * KeyStatusType status.
     */
    public boolean enabled;
    public PrefixType prefixType;

    public int getKeyId() {
        return keyId;
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new KeysetKey());
    }

    public static void setKeyData(KeysetKey key, KeyMaterial keyData) {
        key.keyData = keyData;
    }

    public static void setKeyId(KeysetKey key, int keyId) {
        key.keyId = keyId;
    }

    public static void markEnabled(KeysetKey key) {
        key.enabled = true;
    }

    public static void setPrefixType(KeysetKey key, PrefixType prefixType) {
        key.prefixType = prefixType;
    }

    @Override
    public ProtoMessage copy() {
        KeysetKey copy = new KeysetKey();
        copy.keyData = keyData;
        copy.keyId = keyId;
        copy.enabled = enabled;
        copy.prefixType = prefixType;
        return copy;
    }
}
