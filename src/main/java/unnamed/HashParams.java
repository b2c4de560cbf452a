/*
 * Protobuf-lite message with a numeric hash type and a version. A static block creates and
 * registers the single default instance, which newBuilder and both default-instance getters use.
 * Static setters write fields on a given instance. getHashType turns the stored number back into a
 * HashType, and dynamicMethod answers the generated-message framework's requests by ordinal.
 */
package unnamed;

import com.google.crypto.tink.proto.HashType;
import com.google.protobuf.Parser;

public final class HashParams extends GeneratedMessage implements MessageInfoProvider {
    private static final HashParams DEFAULT_INSTANCE;
    /**
     * volatile so the double-checked lazy creation in dynamicMethod publishes a fully built
     * parser.
     */
    private static volatile Parser parser;
    private int hashType;
    private int version;

    static {
        HashParams hashParams = new HashParams();
        DEFAULT_INSTANCE = hashParams;
        GeneratedMessage.registerDefaultInstance(HashParams.class, hashParams);
    }

    public static HashParamsBuilder newBuilder() {
        return (HashParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static HashParams defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HashParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stores the enum's wire number, not its ordinal, which getHashType maps back.
     */
    public static void setHashType(HashParams hashParams, HashType type) {
        hashParams.hashType = type.getNumber();
    }

    public static void setVersion(HashParams hashParams, int value) {
        hashParams.version = value;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * The mapping follows wire numbers, not declaration order; for example, 2 gives SHA384 and 3
     * gives SHA256.
     */
    public final HashType getHashType() {
        HashType type;
        switch (this.hashType) {
            case 0:
                type = HashType.UNKNOWN_HASH;
                break;
            case 1:
                type = HashType.SHA1;
                break;
            case 2:
                type = HashType.SHA384;
                break;
            case 3:
                type = HashType.SHA256;
                break;
            case 4:
                type = HashType.SHA512;
                break;
            case 5:
                type = HashType.SHA224;
                break;
            default:
                type = null;
                break;
        }
        // Any number outside 0–5, for example 7, becomes UNRECOGNIZED instead of null.
        return type == null ? HashType.UNRECOGNIZED : type;
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke methodKind, Object arg0, Object arg1) {
        int iOrdinal = methodKind.ordinal();
        switch (iOrdinal) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new HashParams();
            case 4:
                return new HashParamsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser result = parser;
                if (result == null) {
                    // Checking again inside the lock stops two threads from each creating a
                    // parser.
                    synchronized (HashParams.class) {
                        result = parser;
                        if (result == null) {
                            result = new ReflectionParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
