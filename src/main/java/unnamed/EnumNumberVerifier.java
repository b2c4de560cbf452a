package unnamed;

import com.google.protobuf.Internal;

/**
 * The enum verifier of the messages' enum fields whose enums no source holds (only their defaults
 * show: 2, 4, 1000): it takes any non-negative number as one of the enum's.
 */
public class EnumNumberVerifier implements Internal.EnumVerifier {
    @Override
    public final boolean isInRange(int number) {
        return number >= 0;
    }
}
