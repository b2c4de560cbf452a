package unnamed;

import com.google.protobuf.MessageLite;

/**
 * What RawMessageInfo answers about a message's schema: its default instance, whether it is in the
 * message-set wire format (zzb), and its syntax. Protobuf's own MessageInfo is package-private.
 */
public interface MessageInfo {
    MessageLite getDefaultInstance();

    boolean zzb();

    int getSyntax();
}
